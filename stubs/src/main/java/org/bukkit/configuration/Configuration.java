// Stand-in for the Bukkit API's Configuration (the game server is not available here).
package org.bukkit.configuration;

public interface Configuration extends ConfigurationSection {
    void setDefaults(Configuration defaults);

    Configuration getDefaults();
}
