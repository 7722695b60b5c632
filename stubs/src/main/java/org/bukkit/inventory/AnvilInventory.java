// Stand-in for the Bukkit/Paper API's AnvilInventory (the game server is not available here).
package org.bukkit.inventory;

public interface AnvilInventory extends Inventory {
    ItemStack getFirstItem();

    ItemStack getResult();
}
