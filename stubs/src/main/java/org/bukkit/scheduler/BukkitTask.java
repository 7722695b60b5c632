// Stand-in for the Bukkit API's BukkitTask (the game server is not available here).
package org.bukkit.scheduler;

public interface BukkitTask {
    void cancel();
}
