// Stand-in for the Bukkit API's Horse (the game server is not available here).
package org.bukkit.entity;

import org.bukkit.inventory.HorseInventory;

public interface Horse extends AbstractHorse {
    @Override
    HorseInventory getInventory();

    void setColor(Color color);

    void setStyle(Style style);

    enum Color {
        WHITE, CREAMY, CHESTNUT, BROWN, BLACK, GRAY, DARK_BROWN
    }

    enum Style {
        NONE, WHITE, WHITEFIELD, WHITE_DOTS, BLACK_DOTS
    }
}
