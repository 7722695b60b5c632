/*
 * Builds the stable menu that lists a player's owned horses and lets them feed, select or abandon
 * one. init reads the horse list from PlayerData, works out how many horse slots the player's
 * permissions unlock, and then fills seven positions with horse items, open slots or locked slots.
 * Clicks change PlayerData in place. The selection is kept as the horse's list index under the
 * "horse" key, which SeyisMenu reads back. Feeding or selecting reopens SeyisMenu to show the
 * result.
 */
package tc.trident.sync.horse.seyis;

import fr.minuskube.inv.ClickableItem;
import fr.minuskube.inv.SmartInventory;
import fr.minuskube.inv.content.InventoryContents;
import fr.minuskube.inv.content.InventoryProvider;

import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Sound;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;

import tc.trident.sync.TridentSync;
import tc.trident.sync.horse.HorseUtils;
import tc.trident.sync.player.PlayerData;
import tc.trident.sync.sound.SoundManager;
import tc.trident.sync.utils.TridentUtils;

public class HorsesMenu implements InventoryProvider {

    @Override
    public void init(Player player, InventoryContents contents) {
        PlayerData playerData = TridentSync.instance.getPlayerManager().getPlayerData(player.getName());

        // With no horses, only the notice at position 13 is placed and the permission limit is
        // never worked out.
        if (playerData.getHorses().size() > 0) {
            // The limit starts at one slot. Each key under "permissions" is a tier that the player
            // may hold as "horsecount.<key>", and the largest granted count wins, so holding tiers
            // worth 2 and 4 gives 4.
            int maxHorse = 1;
            ConfigurationSection section = TridentSync.getSeyisConfig().getConfigurationSection("permissions");
            for (String perm : section.getKeys(false)) {

                if (player.hasPermission("horsecount." + perm)) {
                    int count = TridentSync.getSeyisConfig().getInt("permissions." + perm);
                    if (count > maxHorse) {
                        maxHorse = count;
                    }
                }
            }
            // Positions 10 through 16 are passed to slotPos in turn, with horse i at 9 + i. Only
            // the first seven horses in the list can appear.
            int start = 10;
            for (int i = 1; i <= 7; i++) {
                if (playerData.getHorses().size() >= i) {
                    // The lambda needs an effectively final copy of the loop counter; finalI - 1
                    // is the list index of this slot's horse.
                    final int finalI = i;
                    contents.set(TridentUtils.slotPos(start), ClickableItem.of(HorseUtils.horseItem(playerData.getHorses().get(i - 1)), inventoryClickEvent -> {
                        // The inventory closes on every click, so a click type not handled below
                        // only closes the menu.
                        player.closeInventory();
                        if (inventoryClickEvent.getClick().equals(ClickType.RIGHT)) {
                            int price = 600;
                            // Feeding costs a fixed 600 through the Vault economy. The balance is
                            // checked before withdrawing, and a low balance and a failed
                            // withdrawal send the same message.
                            if (TridentSync.getInstance().getVaultHook().getEconomy().getBalance(player) >= price) {
                                EconomyResponse response = TridentSync.getInstance().getVaultHook().getEconomy().withdrawPlayer(player, price);
                                if (response.transactionSuccess()) {
                                    // Feeding refills hunger to the horse's own maximum and also
                                    // makes the fed horse the selected one.
                                    playerData.getHorses().get(finalI - 1).setHunger(playerData.getHorses().get(finalI - 1).getMaxHunger());
                                    playerData.setPlayerData("horse", finalI - 1 + "");
                                    player.sendMessage(TridentUtils.addColors("&2SurvivalTC &8» &aAtınızı &2" + price + "$ &aödeyerek beslediniz."));
                                    SeyisMenu.open(player, TridentSync.getInstance());
                                    SoundManager.playSound(player, Sound.ENTITY_HORSE_EAT, 1, 1);
                                } else {
                                    player.sendMessage(TridentUtils.addColors("&2SurvivalTC &8» &cAtınızı besleyebilmek için &4" + price + "$&c'a ihtiyacınız var!"));
                                    SoundManager.playSound(player, Sound.ENTITY_VILLAGER_NO, 1, 1);
                                }
                            } else {
                                player.sendMessage(TridentUtils.addColors("&2SurvivalTC &8» &cAtınızı besleyebilmek için &4" + price + "$&c'a ihtiyacınız var!"));
                                SoundManager.playSound(player, Sound.ENTITY_VILLAGER_NO, 1, 1);
                            }
                        } else if (inventoryClickEvent.getClick().equals(ClickType.LEFT)) {
                            // A left click only changes the selection and costs nothing.
                            playerData.setPlayerData("horse", finalI - 1 + "");
                            player.sendMessage(TridentUtils.addColors("&2SurvivalTC &8» &aAt seçiminizi başarıyla değiştirdiniz."));
                            SeyisMenu.open(player, TridentSync.getInstance());
                        } else if (inventoryClickEvent.getClick().equals(ClickType.SWAP_OFFHAND)) {
                            // The offhand-swap key abandons the horse and dismounts the player.
                            // The stored selection is cleared whichever horse it named, because
                            // removing this entry shifts every later horse down by one index.
                            player.leaveVehicle();
                            playerData.removePlayerData("horse");
                            playerData.getHorses().remove(finalI - 1);
                            player.sendMessage(TridentUtils.addColors("&2SurvivalTC &8» &aAtınızı terk ettiniz... :("));
                            SoundManager.playSound(player, Sound.ENTITY_HORSE_DEATH, 1, 1);
                        }
                    }));
                } else {
                    // Empty positions up to the permission limit show an open slot and the rest
                    // show a locked one. With 2 horses and a limit of 3, positions 10 and 11 hold
                    // horses, 12 is open and 13 to 16 are locked.
                    if (maxHorse >= i) {
                        contents.set(TridentUtils.slotPos(start), ClickableItem.empty(HorseUtils.emptyHorseItem()));
                    } else {
                        contents.set(TridentUtils.slotPos(start), ClickableItem.empty(HorseUtils.closedHorseItem()));
                    }
                }
                start++;
            }

        } else {
            contents.set(TridentUtils.slotPos(13), ClickableItem.empty(HorseUtils.dontHaveHorseItem()));
        }
    }

    @Override
    public void update(Player player, InventoryContents inventoryContents) {

    }

    public static void open(Player player) {
        SmartInventory.builder()
                .id("horsesMenu")
                .provider(new HorsesMenu())
                .size(3, 9)
                .title(TridentUtils.addColors("&0Seyis: &7Atlarım"))
                .build().open(player);
    }
}
