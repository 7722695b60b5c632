/*
 * Shows the stable overview: the selected horse at position 12 and, at position 14, a button that
 * opens the owned-horses list. The selection is the "horse" entry in PlayerData, a zero-based
 * index into the horse list that HorsesMenu writes.
 */
package tc.trident.sync.horse.seyis;

import fr.minuskube.inv.ClickableItem;
import fr.minuskube.inv.SmartInventory;
import fr.minuskube.inv.content.InventoryContents;
import fr.minuskube.inv.content.InventoryProvider;

import org.bukkit.entity.Player;

import tc.trident.sync.TridentSync;
import tc.trident.sync.horse.HorseUtils;
import tc.trident.sync.horse.TCHorse;
import tc.trident.sync.player.PlayerData;
import tc.trident.sync.utils.TridentUtils;

public class SeyisMenu implements InventoryProvider {

    @Override
    public void init(Player player, InventoryContents contents) {
        PlayerData playerData = TridentSync.instance.getPlayerManager().getPlayerData(player.getName());

        if (playerData.hasPlayerData("horse")) {
            int horseIndex = Integer.parseInt(playerData.getPlayerData("horse"));
            // An index of 2 needs at least three horses. A shorter list means the index no longer
            // points at a horse, so the menu treats it as no selection.
            if (playerData.getHorses().size() >= horseIndex + 1) {
                TCHorse horse = playerData.getHorses().get(horseIndex);
                contents.set(TridentUtils.slotPos(12), ClickableItem.empty(HorseUtils.horseMenuItem(horse)));
            } else {
                // Removing the stale entry keeps later menus from reading it again.
                playerData.removePlayerData("horse");
                contents.set(TridentUtils.slotPos(12), ClickableItem.empty(HorseUtils.noHorseItem()));
            }
        } else {
            contents.set(TridentUtils.slotPos(12), ClickableItem.empty(HorseUtils.noHorseItem()));
        }

        // The stable item is built from the whole PlayerData, and clicking it replaces this menu
        // with HorsesMenu.
        contents.set(TridentUtils.slotPos(14), ClickableItem.of(HorseUtils.ahirItem(playerData), e -> {
            HorsesMenu.open(player);
        }));

    }

    @Override
    public void update(Player player, InventoryContents inventoryContents) {

    }

    public static void open(Player player, TridentSync plugin) {
        SmartInventory.builder()
                .id("seyisMenu")
                .provider(new SeyisMenu())
                .size(3, 9)
                .title(TridentUtils.addColors("&0Seyis: &7Ahır"))
                .build().open(player);
    }
}
