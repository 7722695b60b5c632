// Stand-in for the Bukkit API's ClickType (the game server is not available here).
package org.bukkit.event.inventory;

public enum ClickType {
    LEFT, SHIFT_LEFT, RIGHT, SWAP_OFFHAND
}
