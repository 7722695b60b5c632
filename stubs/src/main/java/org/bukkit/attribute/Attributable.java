// Stand-in for the Bukkit API's Attributable (the game server is not available here).
package org.bukkit.attribute;

public interface Attributable {
    AttributeInstance getAttribute(Attribute attribute);
}
