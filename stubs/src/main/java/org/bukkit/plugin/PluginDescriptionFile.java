// Stand-in for the Bukkit API's PluginDescriptionFile (plugin.yml; the game server is not available here).
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {
    private final String name;
    private final String main;
    private final List<String> depend;
    private final List<String> softDepend;
    private final Map<String, Map<String, Object>> commands;

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream stream) {
        Map<String, Object> map = new Yaml().load(stream);
        name = String.valueOf(map.get("name"));
        main = String.valueOf(map.get("main"));
        depend = (List<String>) map.getOrDefault("depend", List.of());
        softDepend = (List<String>) map.getOrDefault("softdepend", List.of());
        Map<String, Map<String, Object>> cmds = (Map<String, Map<String, Object>>) map.get("commands");
        commands = new LinkedHashMap<>();
        if (cmds != null) {
            cmds.forEach((k, v) -> commands.put(k, v == null ? Map.of() : v));
        }
    }

    public PluginDescriptionFile(String pluginName, String mainClass) {
        name = pluginName;
        main = mainClass;
        depend = List.of();
        softDepend = List.of();
        commands = Map.of();
    }

    public String getName() {
        return name;
    }

    public String getMain() {
        return main;
    }

    public List<String> getDepend() {
        return depend;
    }

    public List<String> getSoftDepend() {
        return softDepend;
    }

    public Map<String, Map<String, Object>> getCommands() {
        return commands;
    }
}
