/*
 * Sets up the smithing feature. The constructor registers the anvil and crafting listeners and
 * fills the list of materials that may still be renamed. upgradeItemMenu opens the three-row
 * upgrade menu for a held item. AnvilListeners calls back into this manager to open that menu and
 * to read the renameable list when it decides whether an anvil rename is blocked. The list is
 * built once, in the constructor, and the same instance is returned on every call.
 */
package tc.trident.sync.demirci;

import fr.minuskube.inv.SmartInventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import tc.trident.sync.TridentSync;
import tc.trident.sync.demirci.listeners.AnvilListeners;
import tc.trident.sync.demirci.listeners.CraftingListeners;
import tc.trident.sync.utils.TridentUtils;

public class DemirciManager {
    private final TridentSync plugin;
    /**
     * Filled only by registerItems; AnvilListeners lets any item whose material is in this list
     * keep an anvil rename.
     */
    private List<Material> renameableItems;

    public DemirciManager(TridentSync plugin) {
        this.plugin = plugin;

        Bukkit.getPluginManager().registerEvents(new AnvilListeners(plugin), plugin);
        Bukkit.getPluginManager().registerEvents(new CraftingListeners(plugin), plugin);

        // Runs after the listeners are registered, but the list is complete before the constructor
        // returns.
        registerItems();
    }

    /**
     * Each call builds a new menu with the id item_renameMenu, three rows of nine slots, and a
     * title read from menu.title with colour codes translated. The passed stack goes to
     * ItemUpgradeMenu, which checks that it is still in the inventory when the upgrade is
     * confirmed.
     */
    public void upgradeItemMenu(Player player, ItemStack itemToRename) {
        SmartInventory.builder()
                .id("item_renameMenu")
                .provider(new ItemUpgradeMenu(plugin, itemToRename))
                .size(3, 9)
                .title(TridentUtils.addColors(TridentSync.getDemirciConfig().getString("menu.title")))
                .build()
                .open(player);
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it changes every later
     * rename check.
     */
    public List<Material> getRenameableItems() {
        return renameableItems;
    }

    /**
     * Builds a new list of thirty materials: six sword tiers plus six tiers each of helmet,
     * chestplate, leggings and boots.
     */
    private void registerItems() {
        renameableItems = new ArrayList<>();
        renameableItems.add(Material.NETHERITE_SWORD);
        renameableItems.add(Material.DIAMOND_SWORD);
        renameableItems.add(Material.IRON_SWORD);
        renameableItems.add(Material.GOLDEN_SWORD);
        renameableItems.add(Material.STONE_SWORD);
        renameableItems.add(Material.WOODEN_SWORD);

        renameableItems.add(Material.NETHERITE_HELMET);
        renameableItems.add(Material.DIAMOND_HELMET);
        renameableItems.add(Material.IRON_HELMET);
        renameableItems.add(Material.GOLDEN_HELMET);
        renameableItems.add(Material.CHAINMAIL_HELMET);
        renameableItems.add(Material.LEATHER_HELMET);

        renameableItems.add(Material.NETHERITE_CHESTPLATE);
        renameableItems.add(Material.DIAMOND_CHESTPLATE);
        renameableItems.add(Material.IRON_CHESTPLATE);
        renameableItems.add(Material.GOLDEN_CHESTPLATE);
        renameableItems.add(Material.CHAINMAIL_CHESTPLATE);
        renameableItems.add(Material.LEATHER_CHESTPLATE);

        renameableItems.add(Material.NETHERITE_LEGGINGS);
        renameableItems.add(Material.DIAMOND_LEGGINGS);
        renameableItems.add(Material.IRON_LEGGINGS);
        renameableItems.add(Material.GOLDEN_LEGGINGS);
        renameableItems.add(Material.CHAINMAIL_LEGGINGS);
        renameableItems.add(Material.LEATHER_LEGGINGS);

        renameableItems.add(Material.NETHERITE_BOOTS);
        renameableItems.add(Material.DIAMOND_BOOTS);
        renameableItems.add(Material.IRON_BOOTS);
        renameableItems.add(Material.GOLDEN_BOOTS);
        renameableItems.add(Material.CHAINMAIL_BOOTS);
        renameableItems.add(Material.LEATHER_BOOTS);
    }
}
