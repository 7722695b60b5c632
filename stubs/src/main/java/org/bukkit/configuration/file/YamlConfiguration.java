// Stand-in for the Bukkit API's YamlConfiguration, on snakeyaml (the game server is not available here).
package org.bukkit.configuration.file;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {

    /**
     * Unlike Bukkit's YamlConfiguration, which keeps a loaded file's leading comment block as a
     * header and writes it back on save, this stub writes only the values.
     */
    @Override
    public String saveToString() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Map<?, ?> data = (Map<?, ?>) toYaml(this);
        return data.isEmpty() ? "" : new Yaml(options).dump(data);
    }

    @Override
    public void loadFromString(String contents) throws InvalidConfigurationException {
        Object data;
        try {
            data = new Yaml(new SafeConstructor(new LoaderOptions())).load(contents);
        } catch (YAMLException e) {
            throw new InvalidConfigurationException(e);
        }
        if (data != null && !(data instanceof Map)) {
            throw new InvalidConfigurationException("Top level is not a Map.");
        }
        map.clear();
        if (data != null) {
            load(this, (Map<?, ?>) data);
        }
    }

    private static void load(ConfigurationSection section, Map<?, ?> values) {
        values.forEach((key, value) -> {
            if (value instanceof Map<?, ?> m && !m.containsKey("==")) {
                load(section.createSection(String.valueOf(key)), m);
            } else {
                section.set(String.valueOf(key), resolve(value));
            }
        });
    }

    /** Maps holding `==` become their ConfigurationSerializable objects. */
    private static Object resolve(Object value) {
        if (value instanceof Map<?, ?> m) {
            Map<String, Object> args = new LinkedHashMap<>();
            m.forEach((k, v) -> args.put(String.valueOf(k), resolve(v)));
            return args.containsKey("==") ? ConfigurationSerialization.deserializeObject(args) : args;
        }
        return value instanceof List<?> l ? new ArrayList<>(l.stream().map(YamlConfiguration::resolve).toList()) : value;
    }

    /** Sections become maps and ConfigurationSerializable objects become maps with `==`. */
    private static Object toYaml(Object value) {
        Map<String, Object> out = new LinkedHashMap<>();
        if (value instanceof ConfigurationSection s) {
            s.getKeys(false).forEach(k -> out.put(k, toYaml(s.get(k, null))));
        } else if (value instanceof ConfigurationSerializable cs) {
            out.put("==", ConfigurationSerialization.getAlias(cs.getClass()));
            cs.serialize().forEach((k, v) -> out.put(k, toYaml(v)));
        } else if (value instanceof Map<?, ?> m) {
            m.forEach((k, v) -> out.put(String.valueOf(k), toYaml(v)));
        } else if (value instanceof List<?> l) {
            return new ArrayList<>(l.stream().map(YamlConfiguration::toYaml).toList());
        } else {
            return value;
        }
        return out;
    }
}
