// Stand-in for the Bukkit API's CommandExecutor (the game server is not available here).
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
