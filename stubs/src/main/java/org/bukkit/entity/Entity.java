// Stand-in for the Bukkit/Paper API's Entity (the game server is not available here).
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.CreatureSpawnEvent;

public interface Entity extends CommandSender {
    Location getLocation();

    boolean teleport(Location location);

    UUID getUniqueId();

    boolean isDead();

    void remove();

    List<Entity> getPassengers();

    @Deprecated
    boolean setPassenger(Entity passenger);

    boolean isInsideVehicle();

    boolean leaveVehicle();

    Entity getVehicle();

    CreatureSpawnEvent.SpawnReason getEntitySpawnReason();
}
