// Stand-in for PlaceholderAPI's PlaceholderExpansion (PlaceholderAPI is not available here).
package me.clip.placeholderapi.expansion;

import org.bukkit.entity.Player;
import standin.plugins.PlaceholderApiStandIn;

public abstract class PlaceholderExpansion {

    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    public abstract String onPlaceholderRequest(Player player, String params);

    /**
     * Always returns true here, while PlaceholderAPI's register can return false when registration
     * fails.
     */
    public boolean register() {
        PlaceholderApiStandIn.register(this);
        return true;
    }
}
