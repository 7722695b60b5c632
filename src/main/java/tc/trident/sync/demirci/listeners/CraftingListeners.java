/*
 * Stores the plugin reference and is registered as an event listener by DemirciManager; it
 * declares no event handlers.
 */
package tc.trident.sync.demirci.listeners;

import org.bukkit.event.Listener;

import tc.trident.sync.TridentSync;

public class CraftingListeners implements Listener {
    private final TridentSync plugin;

    public CraftingListeners(TridentSync plugin) {
        this.plugin = plugin;
    }
}
