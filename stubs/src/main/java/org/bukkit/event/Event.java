// Stand-in for the Bukkit API's Event (the game server is not available here).
package org.bukkit.event;

public abstract class Event {
    public Event() {
    }

    /** Whether an event is asynchronous is not asked by any caller here, so it is not kept. */
    public Event(boolean isAsync) {
    }

    public String getEventName() {
        return getClass().getSimpleName();
    }

    public abstract HandlerList getHandlers();
}
