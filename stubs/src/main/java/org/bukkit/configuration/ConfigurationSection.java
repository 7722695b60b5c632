// Stand-in for the Bukkit API's ConfigurationSection (the game server is not available here).
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;
import org.bukkit.Location;

/**
 * Declares only part of Bukkit's ConfigurationSection; contains, getLong and getList, for example,
 * are absent.
 */
public interface ConfigurationSection {
    Set<String> getKeys(boolean deep);

    Object get(String path, Object def);

    void set(String path, Object value);

    ConfigurationSection createSection(String path);

    String getString(String path);

    String getString(String path, String def);

    int getInt(String path);

    int getInt(String path, int def);

    double getDouble(String path);

    boolean getBoolean(String path);

    List<String> getStringList(String path);

    List<Integer> getIntegerList(String path);

    boolean isConfigurationSection(String path);

    ConfigurationSection getConfigurationSection(String path);

    Location getLocation(String path);
}
