// Stand-in for NBT-API's NBTCompound: a compound of an item's custom tag, written through to its NBTItem.
package de.tr7zw.nbtapi;

import com.google.gson.Gson;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class NBTCompound {
    private static final Gson GSON = new Gson();
    private final NBTCompound parent;
    final Map<String, Object> map;

    NBTCompound(NBTCompound parent, Map<String, Object> map) {
        this.parent = parent;
        this.map = map;
    }

    void save() {
        parent.save();
    }

    private void put(String key, Object value) {
        map.put(key, value);
        save();
    }

    public Boolean hasKey(String key) {
        return map.containsKey(key);
    }

    public Set<String> getKeys() {
        return map.keySet();
    }

    public String getString(String key) {
        return map.get(key) instanceof String s ? s : "";
    }

    public void setString(String key, String value) {
        put(key, value);
    }

    public Integer getInteger(String key) {
        return map.get(key) instanceof Number n ? n.intValue() : 0;
    }

    public void setInteger(String key, Integer value) {
        put(key, value);
    }

    public Double getDouble(String key) {
        return map.get(key) instanceof Number n ? n.doubleValue() : 0.0;
    }

    public void setDouble(String key, Double value) {
        put(key, value);
    }

    /**
     * NBT-API also stores a boolean as a byte 1 or 0, but it offers a getBoolean that this stub
     * lacks.
     */
    public void setBoolean(String key, Boolean value) {
        put(key, (byte) (value ? 1 : 0));
    }

    public <T> T getObject(String key, Class<T> type) {
        return map.get(key) instanceof String json ? GSON.fromJson(json, type) : null;
    }

    public void setObject(String key, Object value) {
        put(key, GSON.toJson(value));
    }

    @SuppressWarnings("unchecked")
    public NBTCompound getCompound(String name) {
        return map.get(name) instanceof Map<?, ?> m ? new NBTCompound(this, (Map<String, Object>) m) : null;
    }

    public NBTCompound addCompound(String name) {
        if (!(map.get(name) instanceof Map)) {
            put(name, new LinkedHashMap<String, Object>());
        }
        return getCompound(name);
    }
}
