// Stand-in for the Bukkit API's PotionEffectType (the game server is not available here).
package org.bukkit.potion;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class PotionEffectType {
    private static final Map<String, PotionEffectType> BY_NAME = new ConcurrentHashMap<>();
    private final String name;

    protected PotionEffectType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static PotionEffectType getByName(String name) {
        return BY_NAME.computeIfAbsent(name.toUpperCase(Locale.ROOT), n -> new PotionEffectType(n) {
        });
    }
}
