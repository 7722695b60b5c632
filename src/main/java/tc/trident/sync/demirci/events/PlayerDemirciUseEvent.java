/*
 * A cancellable player event that carries the TC item the demirci menu would open for.
 */
package tc.trident.sync.demirci.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;
import org.jetbrains.annotations.NotNull;

import tc.trident.sync.items.TCItem;

/**
 * Fired before the demirci menu opens for a TC item; cancelling keeps it closed.
 */
public class PlayerDemirciUseEvent extends PlayerEvent implements Cancellable {

    /**
     * Bukkit finds listeners through the static getHandlerList, so it and getHandlers return this
     * one shared list.
     */
    private static final HandlerList handlers = new HandlerList();
    private final TCItem item;
    /**
     * Starts false, so the menu opens unless a listener cancels.
     */
    private boolean cancelled;

    public PlayerDemirciUseEvent(Player player, TCItem item) {
        super(player);
        this.item = item;
    }

    public TCItem getItem() {
        return item;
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
