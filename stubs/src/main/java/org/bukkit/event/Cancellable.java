// Stand-in for the Bukkit API's Cancellable (the game server is not available here).
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
