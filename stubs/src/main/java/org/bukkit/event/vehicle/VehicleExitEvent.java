// Stand-in for the Bukkit API's VehicleExitEvent (the game server is not available here).
package org.bukkit.event.vehicle;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Vehicle;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class VehicleExitEvent extends Event implements Cancellable {
    private static final HandlerList HANDLERS = new HandlerList();
    private final Vehicle vehicle;
    private final LivingEntity exited;
    private boolean cancelled;

    public VehicleExitEvent(Vehicle vehicle, LivingEntity exited) {
        this.vehicle = vehicle;
        this.exited = exited;
    }

    public Vehicle getVehicle() {
        return vehicle;
    }

    public LivingEntity getExited() {
        return exited;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }
}
