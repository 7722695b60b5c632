// Stand-in for the Bukkit API's Plugin (the game server is not available here).
package org.bukkit.plugin;

public interface Plugin {
    String getName();

    boolean isEnabled();
}
