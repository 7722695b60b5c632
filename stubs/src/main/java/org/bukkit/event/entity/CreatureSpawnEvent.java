// Stand-in for the Bukkit API's CreatureSpawnEvent (the game server is not available here).
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.HandlerList;

public class CreatureSpawnEvent extends EntitySpawnEvent {
    private static final HandlerList HANDLERS = new HandlerList();

    public CreatureSpawnEvent(LivingEntity spawnee, SpawnReason spawnReason) {
        super(spawnee);
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public enum SpawnReason {
        NATURAL, SPAWNER_EGG, CUSTOM, DEFAULT
    }
}
