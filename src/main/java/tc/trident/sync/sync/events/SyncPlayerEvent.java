/*
 * A Bukkit event carrying a Player together with a ConnectionRequest, so listeners can react to a
 * sync. One static HandlerList is shared by every instance. Bukkit needs the static getHandlerList
 * alongside getHandlers to register listeners for this event type.
 */
package tc.trident.sync.sync.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.NotNull;

import tc.trident.sync.sync.connection.ConnectionRequest;

public class SyncPlayerEvent extends Event {
    private static final HandlerList handlers = new HandlerList();

    private final Player player;
    private final ConnectionRequest request;

    public SyncPlayerEvent(Player player, ConnectionRequest request) {
        this.player = player;
        this.request = request;
    }

    public Player getPlayer() {
        return player;
    }

    public ConnectionRequest getRequest() {
        return request;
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
