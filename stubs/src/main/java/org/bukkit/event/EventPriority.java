// Stand-in for the Bukkit API's EventPriority (the game server is not available here).
package org.bukkit.event;

public enum EventPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
