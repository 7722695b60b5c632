// Stand-in for the Bukkit API's ConfigurationSerializable (the game server is not available here).
package org.bukkit.configuration.serialization;

import java.util.Map;

public interface ConfigurationSerializable {
    Map<String, Object> serialize();
}
