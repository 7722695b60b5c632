/*
 * Store of TCHorse values keyed by string that registers the horse event listeners with the plugin
 * when it is constructed.
 */
package tc.trident.sync.horse;

import org.bukkit.Bukkit;

import tc.trident.sync.TridentSync;
import tc.trident.sync.utils.Manager;

public class HorseManager extends Manager<String, TCHorse> {

    public HorseManager(TridentSync instance) {
        super(instance);
        Bukkit.getPluginManager().registerEvents(new HorseListeners(), instance);
    }
}
