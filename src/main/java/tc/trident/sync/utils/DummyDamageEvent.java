/*
 * Custom Bukkit event carrying a player, a damage amount and an entity, with a cancel flag that
 * listeners may set and the caller may read afterwards. As Bukkit requires, one static HandlerList
 * is shared by every instance and returned by both getHandlers and getHandlerList.
 */
package tc.trident.sync.utils;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.NotNull;

public class DummyDamageEvent extends Event {

    /**
     * This is a plain field, since the class does not implement Cancellable; it only has an effect
     * where code reads isCancelled.
     */
    boolean cancelled = false;

    private static final HandlerList handlers = new HandlerList();
    private final Player player;
    private final double damage;
    private final Entity armorStand;

    public DummyDamageEvent(Player player, double damage, Entity entity) {
        this.player = player;
        this.armorStand = entity;
        this.damage = damage;
    }

    public Player getPlayer() {
        return player;
    }

    public double getDamage() {
        return damage;
    }

    public Entity getArmorStand() {
        return armorStand;
    }

    public boolean isCancelled() {
        return cancelled;
    }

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
