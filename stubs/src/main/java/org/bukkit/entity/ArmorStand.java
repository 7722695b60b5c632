// Stand-in for the Bukkit API's ArmorStand (the game server is not available here).
package org.bukkit.entity;

public interface ArmorStand extends LivingEntity {
}
