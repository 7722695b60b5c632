// Stand-in for the game server's NBTTagCompound, over the item's custom tag map (the game server is not available here).
package net.minecraft.server.v1_16_R3;

import java.util.LinkedHashMap;
import java.util.Map;

public final class NBTTagCompound implements NBTBase {
    final Map<String, Object> map;

    public NBTTagCompound() {
        this(new LinkedHashMap<>());
    }

    NBTTagCompound(Map<String, Object> map) {
        this.map = map;
    }

    public NBTTagCompound a(NBTTagCompound other) {
        map.putAll(other.map);
        return this;
    }

    public void setString(String key, String value) {
        map.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public NBTBase get(String key) {
        Object value = map.get(key);
        if (value instanceof Map) {
            return new NBTTagCompound((Map<String, Object>) value);
        }
        return value == null ? null : () -> String.valueOf(value);
    }

    @Override
    public String asString() {
        return map.toString();
    }
}
