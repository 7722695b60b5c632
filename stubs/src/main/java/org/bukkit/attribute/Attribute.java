// Stand-in for the Bukkit API's Attribute (the game server is not available here).
package org.bukkit.attribute;

public enum Attribute {
    GENERIC_MOVEMENT_SPEED
}
