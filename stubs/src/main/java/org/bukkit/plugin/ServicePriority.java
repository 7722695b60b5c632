// Stand-in for the Bukkit API's ServicePriority (the game server is not available here).
package org.bukkit.plugin;

public enum ServicePriority {
    Lowest, Low, Normal, High, Highest
}
