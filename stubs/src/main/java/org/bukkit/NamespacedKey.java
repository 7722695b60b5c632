// Stand-in for the Bukkit API's NamespacedKey (the game server is not available here).
package org.bukkit;

public final class NamespacedKey {
}
