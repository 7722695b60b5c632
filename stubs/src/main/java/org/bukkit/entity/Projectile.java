// Stand-in for the Bukkit API's Projectile (the game server is not available here).
package org.bukkit.entity;

public interface Projectile extends Entity {
}
