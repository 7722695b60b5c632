/*
 * Builds the confirmation menu that raises a custom item by one plus level, and carries out the
 * paid, chance-based upgrade when confirm is clicked. init prepares the upgraded copy once and
 * reads that level's price and chance from the smithing config. It then places an information
 * item, the preview and a confirm button in the middle row. The click handler reuses these
 * precomputed values, and update does nothing, so the menu does not change after it opens.
 */
package tc.trident.sync.demirci;

import fr.minuskube.inv.ClickableItem;
import fr.minuskube.inv.content.InventoryContents;
import fr.minuskube.inv.content.InventoryProvider;

import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import tc.trident.sync.TridentSync;
import tc.trident.sync.enchant.Enchant;
import tc.trident.sync.items.TCItem;
import tc.trident.sync.sound.SoundManager;
import tc.trident.sync.utils.InventoryUtils;
import tc.trident.sync.utils.TridentUtils;
import tc.trident.sync.utils.YamlItem;

public class ItemUpgradeMenu implements InventoryProvider {

    TridentSync plugin;
    DemirciManager demirciManager;
    /**
     * The exact stack the player held when opening the menu; the click handler looks for it and
     * removes it from the inventory.
     */
    ItemStack itemToUpgrade;

    public ItemUpgradeMenu(TridentSync plugin, ItemStack itemToUpgrade) {
        this.plugin = plugin;
        this.demirciManager = plugin.getDemirciManager();
        this.itemToUpgrade = itemToUpgrade;
    }

    @Override
    public void init(Player player, InventoryContents contents) {
        // The copy is one level above the held item, so price and chance are read for the level
        // being reached: an item at +3 reads upgrades.levels.4.
        TCItem upgradedItem = new TCItem(this.itemToUpgrade);
        upgradedItem.setPlus(upgradedItem.getPlus() + 1);

        // The bonus comes from a key built from the rarity and item type names in upper case,
        // upgrades.rarity.<RARITY>.<TYPE>; a missing key with no default gives 0.0, which leaves
        // enchantment values unchanged.
        double itemUpgradeValue = TridentSync.getDemirciConfig().getDouble("upgrades.rarity." + upgradedItem.getItemRarity().toString().toUpperCase() + "." + upgradedItem.getItemType().toString().toUpperCase());
        // Every enchantment gets the same flat bonus: with a bonus of 2.5, an entry of 10.0
        // becomes 12.5.
        for (Enchant enchant : upgradedItem.getEnchantments().keySet()) {
            Double value =  upgradedItem.getEnchantments().get(enchant);
            value = value + itemUpgradeValue;
            upgradedItem.getEnchantments().put(enchant, value);
        }

        int nextLevelPrice = TridentSync.getDemirciConfig().getInt("upgrades.levels." + upgradedItem.getPlus() + ".price");
        int nextLevelChance = TridentSync.getDemirciConfig().getInt("upgrades.levels." + upgradedItem.getPlus() + ".chance");

        // Middle-row layout is information at column 2, preview at column 4 and confirm at column
        // 6; the first two do nothing when clicked.
        contents.set(1, 4, ClickableItem.empty(upgradedItem.asItemStack()));

        YamlItem informationItem = new YamlItem("menu.information-item", TridentSync.getDemirciConfig());
        informationItem.replaceLore("%price%", TridentUtils.formatNumber(nextLevelPrice));
        informationItem.replaceLore("%chance%", TridentUtils.percentColor(nextLevelChance) + nextLevelChance + "%");
        contents.set(1, 2, ClickableItem.empty(informationItem.complete()));

        YamlItem confirmItem = new YamlItem("menu.confirm-item", TridentSync.getDemirciConfig());
        confirmItem.replaceLore("%price%", TridentUtils.formatNumber(nextLevelPrice));
        confirmItem.replaceLore("%chance%", TridentUtils.percentColor(nextLevelChance) + nextLevelChance + "%");
        confirmItem.replaceLore("%upgrade-percent%", "+" + itemUpgradeValue);

        // The menu closes before any check, so it is shut whichever message the player then gets.
        contents.set(1, 6, ClickableItem.of(confirmItem.complete(), e -> {
            player.closeInventory();

            double playerBalance = plugin.getVaultHook().getEconomy().getBalance(player);
            if (playerBalance >= nextLevelPrice) {
                // Guards against the held stack having been moved, used or changed between opening
                // the menu and confirming.
                if (player.getInventory().contains(itemToUpgrade, 1)) {
                    EconomyResponse response = plugin.getVaultHook().getEconomy().withdrawPlayer(player, nextLevelPrice);
                    if (response.transactionSuccess()) {
                        // The item is taken before the roll, so a failed upgrade costs both the
                        // money and the item.
                        InventoryUtils.removeItems(player.getInventory(), itemToUpgrade, 1);

                        // The roll is compared inclusively: with a chance of 70, any roll from 0
                        // up to 70 succeeds.
                        if (TridentUtils.randDouble(0, 100) <= nextLevelChance) {
                            SoundManager.playSound(player, Sound.BLOCK_ANVIL_USE, 1f, 1f);
                            // The upgraded item and the message arrive 20 ticks after the sound;
                            // the copy built in init is the one handed over.
                            Bukkit.getScheduler().runTaskLater(plugin, bukkitTask -> {
                                player.getInventory().addItem(upgradedItem.asItemStack());
                                player.sendMessage(TridentUtils.language("successfully-upgraded").replace("%seviye%", upgradedItem.getPlus() + ""));
                            }, 20L);
                        } else {
                            SoundManager.playSound(player, Sound.BLOCK_ANVIL_DESTROY, 1f, 1f);
                            Bukkit.getScheduler().runTaskLater(plugin, bukkitTask -> player.sendMessage(TridentUtils.language("upgrade-failed")), 20L);
                        }
                    } else {
                        player.sendMessage(TridentUtils.language("not-enough-money"));
                    }
                } else {
                    player.sendMessage(TridentUtils.language("upgrade-item-lost"));
                }
            } else {
                player.sendMessage(TridentUtils.language("not-enough-money"));
            }
        }));
    }

    @Override
    public void update(Player player, InventoryContents inventoryContents) {

    }
}
