/*
 * An inventory provider whose init and update hooks both do nothing, so a menu built on it opens
 * empty and never refreshes.
 */
package tc.trident.sync.horse.menus;

import fr.minuskube.inv.content.InventoryContents;
import fr.minuskube.inv.content.InventoryProvider;

import org.bukkit.entity.Player;

public class HorseMenu implements InventoryProvider {

    @Override
    public void init(Player player, InventoryContents contents) {

    }

    @Override
    public void update(Player player, InventoryContents inventoryContents) {

    }
}
