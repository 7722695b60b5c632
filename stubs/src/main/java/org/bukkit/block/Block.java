// Stand-in for the Bukkit API's Block (the game server is not available here).
package org.bukkit.block;

import org.bukkit.Material;

public interface Block {
    Material getType();
}
