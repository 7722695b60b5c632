// Stand-in for the Bukkit API's Vehicle (the game server is not available here).
package org.bukkit.entity;

public interface Vehicle extends Entity {
}
