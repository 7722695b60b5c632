// Stand-in for the Bukkit API's ConsoleCommandSender (the game server is not available here).
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
