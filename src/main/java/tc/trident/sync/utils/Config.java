/*
 * Copies a named YAML file from the plugin jar into the data folder when it isn't there, loads it
 * on construction, and writes changes back to the same file with save().
 */
package tc.trident.sync.utils;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A YAML file in the plugin folder, written from the jar's copy on first start.
 */
public class Config extends YamlConfiguration {

    private final File file;

    public Config(JavaPlugin plugin, String name) {
        this.file = new File(plugin.getDataFolder(), name);
        // With replace set to false, an existing file on disk is never overwritten.
        if (!file.exists())
            plugin.saveResource(name, false);
        try {
            // If loading fails the trace is printed and the config stays empty, so getters fall
            // back to their defaults.
            load(file);
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
    }

    public void save() {
        try {
            save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
