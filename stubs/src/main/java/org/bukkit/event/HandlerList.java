// Stand-in for the Bukkit API's HandlerList (dispatch lives in the stand-in PluginManager; the game server is not available here).
package org.bukkit.event;

public class HandlerList {
    public HandlerList() {
    }
}
