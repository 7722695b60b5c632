/*
 * Creates the EnchantManager and fills TCItemType's material table at construction. TCItem relies
 * on both, so items can be built or read only once an ItemManager exists.
 */
package tc.trident.sync.items;

import tc.trident.sync.TridentSync;
import tc.trident.sync.enchant.EnchantManager;

public class ItemManager {

    TridentSync plugin;


    private EnchantManager enchantManager;

    public ItemManager(TridentSync plugin) {
        this.plugin = plugin;
        this.enchantManager = new EnchantManager(plugin);
        TCItemType.init();
    }

    public EnchantManager getEnchantManager() {
        return enchantManager;
    }
}
