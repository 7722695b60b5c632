// Stand-in for the Bukkit API's AbstractHorse (the game server is not available here).
package org.bukkit.entity;

import org.bukkit.inventory.InventoryHolder;

public interface AbstractHorse extends LivingEntity, Vehicle, InventoryHolder {
    void setAdult();

    void setTamed(boolean tame);

    void setOwner(AnimalTamer tamer);

    void setJumpStrength(double strength);
}
