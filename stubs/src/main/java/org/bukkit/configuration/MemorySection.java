// Stand-in for the Bukkit API's MemorySection (the game server is not available here).
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.bukkit.Location;

/**
 * Has no parent, root or defaults section, so a missing path gives only the def passed in.
 */
public class MemorySection implements ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();

    @Override
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        map.forEach((key, value) -> {
            keys.add(key);
            if (deep && value instanceof ConfigurationSection s) {
                s.getKeys(true).forEach(child -> keys.add(key + "." + child));
            }
        });
        return keys;
    }

    @Override
    public Object get(String path, Object def) {
        int dot = path.indexOf('.');
        Object value = dot < 0 ? map.get(path)
                : map.get(path.substring(0, dot)) instanceof ConfigurationSection s ? s.get(path.substring(dot + 1), null) : null;
        return value != null ? value : def;
    }

    @Override
    public void set(String path, Object value) {
        int dot = path.lastIndexOf('.');
        // Setting null under a path whose sections are missing still creates them here, while
        // Bukkit returns without creating them.
        Map<String, Object> target = dot < 0 ? map : ((MemorySection) createSection(path.substring(0, dot))).map;
        if (value == null) {
            target.remove(path.substring(dot + 1));
        } else {
            target.put(path.substring(dot + 1), value);
        }
    }

    @Override
    public ConfigurationSection createSection(String path) {
        MemorySection section = this;
        for (String key : path.split("\\.")) {
            // Reuses an existing section at every key, the last one included, while Bukkit's
            // createSection puts a new empty section at the last key.
            if (section.map.get(key) instanceof MemorySection child) {
                section = child;
            } else {
                MemorySection child = new MemorySection();
                section.map.put(key, child);
                section = child;
            }
        }
        return section;
    }

    @Override
    public String getString(String path) {
        return getString(path, null);
    }

    @Override
    public String getString(String path, String def) {
        Object value = get(path, def);
        return value != null ? value.toString() : def;
    }

    @Override
    public int getInt(String path) {
        return get(path, null) instanceof Number n ? n.intValue() : 0;
    }

    @Override
    public int getInt(String path, int def) {
        return get(path, def) instanceof Number n ? n.intValue() : def;
    }

    @Override
    public double getDouble(String path) {
        return get(path, null) instanceof Number n ? n.doubleValue() : 0;
    }

    @Override
    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path, null));
    }

    @Override
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path, null) instanceof List<?> values) {
            values.stream().filter(v -> v instanceof String || v instanceof Number || v instanceof Boolean)
                    .forEach(v -> list.add(v.toString()));
        }
        return list;
    }

    @Override
    public List<Integer> getIntegerList(String path) {
        List<Integer> list = new ArrayList<>();
        if (get(path, null) instanceof List<?> values) {
            // Strings such as "5" are dropped here, while Bukkit's getIntegerList parses them.
            values.stream().filter(v -> v instanceof Number).forEach(v -> list.add(((Number) v).intValue()));
        }
        return list;
    }

    @Override
    public boolean isConfigurationSection(String path) {
        return get(path, null) instanceof ConfigurationSection;
    }

    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        return get(path, null) instanceof ConfigurationSection s ? s : null;
    }

    @Override
    public Location getLocation(String path) {
        return get(path, null) instanceof Location l ? l : null;
    }
}
