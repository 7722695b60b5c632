// Stand-in for the Bukkit API's OfflinePlayer (the game server is not available here).
package org.bukkit;

import org.bukkit.entity.AnimalTamer;

public interface OfflinePlayer extends AnimalTamer {
    String getName();
}
