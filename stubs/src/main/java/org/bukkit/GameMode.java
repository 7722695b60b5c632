// Stand-in for the Bukkit API's GameMode (the game server is not available here).
package org.bukkit;

public enum GameMode {
    CREATIVE, SURVIVAL
}
