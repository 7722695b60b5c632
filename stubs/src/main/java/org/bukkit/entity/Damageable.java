// Stand-in for the Bukkit API's Damageable entity (the game server is not available here).
package org.bukkit.entity;

public interface Damageable extends Entity {
    double getHealth();

    void setHealth(double health);
}
