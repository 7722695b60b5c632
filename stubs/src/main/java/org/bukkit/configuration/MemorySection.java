// Stand-in for the Bukkit API's MemorySection (the game server is not available here).
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.bukkit.Location;

public class MemorySection implements ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();
    private final ConfigurationSection root;
    private final String fullPath;

    protected MemorySection() {
        this.root = this;
        this.fullPath = "";
    }

    protected MemorySection(ConfigurationSection parent, String path) {
        this.root = parent instanceof MemorySection m ? m.root : parent;
        this.fullPath = parent instanceof MemorySection m && !m.fullPath.isEmpty() ? m.fullPath + "." + path : path;
    }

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
    public boolean contains(String path) {
        return get(path) != null;
    }

    /** The value, else the value at the same path of the root's defaults. */
    @Override
    public Object get(String path) {
        Configuration defaults = root instanceof Configuration c ? c.getDefaults() : null;
        return get(path, defaults == null ? null : defaults.get(fullPath.isEmpty() ? path : fullPath + "." + path));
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
            if (section.map.get(key) instanceof MemorySection child) {
                section = child;
            } else {
                MemorySection child = new MemorySection(section, key);
                section.map.put(key, child);
                section = child;
            }
        }
        return section;
    }

    @Override
    public String getString(String path) {
        Object value = get(path);
        return value != null ? value.toString() : null;
    }

    @Override
    public String getString(String path, String def) {
        Object value = get(path, def);
        return value != null ? value.toString() : def;
    }

    @Override
    public int getInt(String path) {
        return get(path) instanceof Number n ? n.intValue() : 0;
    }

    @Override
    public int getInt(String path, int def) {
        return get(path, def) instanceof Number n ? n.intValue() : def;
    }

    @Override
    public double getDouble(String path) {
        return get(path) instanceof Number n ? n.doubleValue() : 0;
    }

    @Override
    public double getDouble(String path, double def) {
        return get(path, def) instanceof Number n ? n.doubleValue() : def;
    }

    @Override
    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    @Override
    public boolean getBoolean(String path, boolean def) {
        return get(path, def) instanceof Boolean b ? b : def;
    }

    @Override
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> values) {
            values.stream().filter(v -> v != null && !(v instanceof Map || v instanceof List)).forEach(v -> list.add(v.toString()));
        }
        return list;
    }

    @Override
    public List<Integer> getIntegerList(String path) {
        List<Integer> list = new ArrayList<>();
        if (get(path) instanceof List<?> values) {
            for (Object v : values) {
                if (v instanceof Number n) {
                    list.add(n.intValue());
                } else if (v instanceof String s && s.matches("-?\\d+")) {
                    list.add(Integer.valueOf(s));
                }
            }
        }
        return list;
    }

    @Override
    public boolean isConfigurationSection(String path) {
        return get(path) instanceof ConfigurationSection;
    }

    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof ConfigurationSection s ? s : null;
    }

    @Override
    public Location getLocation(String path) {
        return get(path) instanceof Location l ? l : null;
    }
}
