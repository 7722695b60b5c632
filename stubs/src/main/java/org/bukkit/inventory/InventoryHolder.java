// Stand-in for the Bukkit API's InventoryHolder (the game server is not available here).
package org.bukkit.inventory;

public interface InventoryHolder {
    Inventory getInventory();
}
