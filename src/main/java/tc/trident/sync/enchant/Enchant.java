/*
 * Abstract base for an enchantment. It holds a key, a display name and an identifier, all set once
 * by the subclass constructor, and offers three event hooks that do nothing until a subclass
 * overrides them.
 */
package tc.trident.sync.enchant;

import javax.annotation.Nonnull;

import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

import tc.trident.sync.player.ArmorChangeEvent;

public abstract class Enchant {
    private final String key;
    private final String name;
    private final String identifier;

    protected Enchant(@Nonnull String key, @Nonnull String name, @Nonnull String identifier) {
        this.key = key;
        this.name = name;
        this.identifier = identifier;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getIdentifier() {
        return identifier;
    }

    /**
     * EnchantManager invokes only those overrides that also carry EnchantHandler, so overriding a
     * hook without the annotation has no effect.
     */
    public void onArmorChange(ArmorChangeEvent event) {}
    public void onEntityDamageByEntityEvent(EntityDamageByEntityEvent event) {}
    public void onEntityDamageEvent(EntityDamageEvent event) {}
}
