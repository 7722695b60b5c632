// Stand-in for the Bukkit API's Wrapper: a ConfigurationSerializable written as the map of its serialize() (the game server is not available here).
package org.bukkit.util.io;

import com.google.common.collect.ImmutableMap;
import java.io.Serializable;
import java.util.Map;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.ConfigurationSerialization;

public final class Wrapper<T extends Map<String, ?> & Serializable> implements Serializable {
    private static final long serialVersionUID = -986209235411767547L;

    public final T map;

    private Wrapper(T map) {
        this.map = map;
    }

    static Wrapper<ImmutableMap<String, ?>> newWrapper(ConfigurationSerializable obj) {
        return new Wrapper<>(ImmutableMap.<String, Object>builder()
                .put("==", ConfigurationSerialization.getAlias(obj.getClass())).putAll(obj.serialize()).build());
    }
}
