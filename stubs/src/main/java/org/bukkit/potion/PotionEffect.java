// Stand-in for the Bukkit API's PotionEffect (the game server is not available here).
package org.bukkit.potion;

import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.configuration.serialization.ConfigurationSerializable;

public class PotionEffect implements ConfigurationSerializable {
    private final PotionEffectType type;
    private final int duration;
    private final int amplifier;

    public PotionEffect(PotionEffectType type, int duration, int amplifier) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public PotionEffect(Map<String, Object> map) {
        this(PotionEffectType.getByName((String) map.get("effect")), ((Number) map.get("duration")).intValue(),
                ((Number) map.get("amplifier")).intValue());
    }

    public PotionEffectType getType() {
        return type;
    }

    public int getDuration() {
        return duration;
    }

    public int getAmplifier() {
        return amplifier;
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("effect", type.getName());
        map.put("duration", duration);
        map.put("amplifier", amplifier);
        return map;
    }
}
