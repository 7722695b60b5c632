// Stand-in for the Bukkit API's Sound (only the sounds the plug-in plays; the game server is not available here).
package org.bukkit;

public enum Sound {
    BLOCK_ANVIL_DESTROY, BLOCK_ANVIL_LAND, BLOCK_ANVIL_PLACE, BLOCK_ANVIL_USE, BLOCK_NOTE_BLOCK_COW_BELL,
    BLOCK_NOTE_BLOCK_PLING, ENTITY_ENDERMAN_TELEPORT, ENTITY_HORSE_DEATH, ENTITY_HORSE_EAT, ENTITY_HORSE_SADDLE,
    ENTITY_VILLAGER_NO
}
