/*
 * Gives display names for material names from a fixed alias table; names without an alias come
 * back unchanged, so "STONE" returns "STONE".
 */
package tc.trident.sync.utils;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class MaterialUtils {

    private static final Map<String, String> MATERIAL_ALIAS = new HashMap<>();

    static {
        MATERIAL_ALIAS.put("DIAMOND_CHESTPLATE", "Elmas Zırh");
    }

    @Nullable
    public static String getName(@Nonnull String material) {
        return MATERIAL_ALIAS.getOrDefault(material, material);
    }

    /**
     * Private so the utility is never instantiated.
     */
    private MaterialUtils() {

    }
}
