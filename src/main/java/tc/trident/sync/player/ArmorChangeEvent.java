/*
 * A cancellable player event that carries the item being put into an armour slot, so listeners can
 * inspect it and refuse it.
 */
package tc.trident.sync.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

/**
 * Fired when a player puts a piece into an armour slot; cancelling keeps it out.
 */
public class ArmorChangeEvent extends PlayerEvent implements Cancellable {

    /**
     * Bukkit finds listeners through the static getHandlerList, so both accessors must return this
     * same list.
     */
    private static final HandlerList handlers = new HandlerList();
    private final ItemStack newArmorPiece;
    /**
     * Starts false, so the piece goes on unless a listener cancels.
     */
    private boolean cancelled;

    public ArmorChangeEvent(Player player, ItemStack newArmorPiece) {
        super(player);
        this.newArmorPiece = newArmorPiece;
    }

    public ItemStack getNewArmorPiece() {
        return newArmorPiece;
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
