// Stand-in for the Bukkit API's CommandSender (the game server is not available here).
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    String getName();

    boolean hasPermission(String name);
}
