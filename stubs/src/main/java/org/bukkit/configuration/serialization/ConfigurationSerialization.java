// Stand-in for the Bukkit API's ConfigurationSerialization (the game server is not available here).
package org.bukkit.configuration.serialization;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;
import standin.item.Meta;

public class ConfigurationSerialization {
    private static final Map<String, Class<? extends ConfigurationSerializable>> ALIASES = Map.of("ItemMeta", Meta.class);

    public static String getAlias(Class<? extends ConfigurationSerializable> clazz) {
        return ALIASES.entrySet().stream().filter(e -> e.getValue() == clazz).map(Map.Entry::getKey).findFirst()
                .orElse(clazz.getName());
    }

    /** Resolves `==` as an alias, else a class name; calls static deserialize(Map), valueOf(Map) or a (Map) constructor. */
    public static ConfigurationSerializable deserializeObject(Map<String, ?> args) {
        String alias = (String) args.get("==");
        try {
            Class<?> type = ALIASES.containsKey(alias) ? ALIASES.get(alias) : Class.forName(alias);
            for (String name : List.of("deserialize", "valueOf")) {
                try {
                    Method m = type.getMethod(name, Map.class);
                    if (Modifier.isStatic(m.getModifiers())) {
                        return (ConfigurationSerializable) m.invoke(null, args);
                    }
                } catch (NoSuchMethodException ignored) {
                    // try the next way
                }
            }
            return (ConfigurationSerializable) type.getConstructor(Map.class).newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot deserialize " + alias, e);
        }
    }
}
