/*
 * Handles each crafting event by reading the type of the recipe's result item, leaving the event
 * itself unchanged.
 */
package tc.trident.sync.items.itemgenerator;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;

public class CraftListener implements Listener {
    @EventHandler
    public void playerItemCraftEvent(CraftItemEvent event){
        event.getRecipe().getResult().getType();
    }
}
