// Stand-in for the PlaceholderAPI plug-in: registered expansions and the values other plug-ins' placeholders give.
package standin.plugins;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import org.bukkit.plugin.java.JavaPlugin;

public class PlaceholderApiStandIn extends JavaPlugin {

    private static final Map<String, PlaceholderExpansion> EXPANSIONS = new ConcurrentHashMap<>();
    private static final Map<String, String> VALUES = new ConcurrentHashMap<>();

    /** identifier is the whole text between the % signs, e.g. worldguard_region_name. */
    public static void setValue(String player, String identifier, String value) {
        VALUES.put(player + '%' + identifier, value);
    }

    public static String value(String player, String identifier) {
        return VALUES.get(player + '%' + identifier);
    }

    public static void register(PlaceholderExpansion expansion) {
        EXPANSIONS.put(expansion.getIdentifier().toLowerCase(), expansion);
    }

    public static PlaceholderExpansion expansion(String identifier) {
        return EXPANSIONS.get(identifier.toLowerCase());
    }
}
