// Stand-in for the WorldGuard plug-in: only present; regions come from the `placeholder` action.
package standin.plugins;

import org.bukkit.plugin.java.JavaPlugin;

public class WorldGuardStandIn extends JavaPlugin {
}
