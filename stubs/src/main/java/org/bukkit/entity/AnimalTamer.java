// Stand-in for the Bukkit API's AnimalTamer (the game server is not available here).
package org.bukkit.entity;

public interface AnimalTamer {
}
