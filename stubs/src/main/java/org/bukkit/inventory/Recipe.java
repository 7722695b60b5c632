// Stand-in for the Bukkit API's Recipe (the game server is not available here).
package org.bukkit.inventory;

public interface Recipe {
    ItemStack getResult();
}
