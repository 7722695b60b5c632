// Stand-in for the Bukkit API's EquipmentSlot (the game server is not available here).
package org.bukkit.inventory;

public enum EquipmentSlot {
    HAND, OFF_HAND
}
