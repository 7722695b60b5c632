// Stand-in for the Bukkit API's HorseInventory (the game server is not available here).
package org.bukkit.inventory;

public interface HorseInventory extends Inventory {
    void setSaddle(ItemStack stack);
}
