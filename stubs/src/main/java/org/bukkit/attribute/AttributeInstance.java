// Stand-in for the Bukkit API's AttributeInstance (the game server is not available here).
package org.bukkit.attribute;

public interface AttributeInstance {
    void setBaseValue(double value);
}
