// Stand-in for the Bukkit API's World (the game server is not available here).
package org.bukkit;

import org.bukkit.entity.Entity;
import org.bukkit.event.entity.CreatureSpawnEvent;

public interface World {
    String getName();

    <T extends Entity> T spawn(Location location, Class<T> clazz, CreatureSpawnEvent.SpawnReason reason);
}
