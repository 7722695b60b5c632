// Stand-in for the Bukkit API's Arrow (the game server is not available here).
package org.bukkit.entity;

public interface Arrow extends Projectile {
}
