/*
 * A cancellable event that carries only the damaged entity. It extends Event rather than
 * PlayerEvent, so it covers any entity, not just players.
 */
package tc.trident.sync.player.events;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.NotNull;

/**
 * Fired for every entity damage; cancelling it cancels the damage.
 */
public class TridentEntityDamageEvent extends Event implements Cancellable {

    /**
     * Shared by getHandlers and the static getHandlerList, which Bukkit uses to find listeners.
     */
    private static final HandlerList handlers = new HandlerList();
    private final Entity entity;
    private boolean cancelled;

    /**
     * Uses Event's no-argument constructor, so the event counts as synchronous.
     */
    public TridentEntityDamageEvent(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    @NotNull
    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
