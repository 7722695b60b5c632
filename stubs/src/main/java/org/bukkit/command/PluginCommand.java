// Stand-in for the Bukkit API's PluginCommand (the game server is not available here).
package org.bukkit.command;

import java.util.List;
import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {
    private final Plugin owner;
    private final String usage;
    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(String name, Plugin owner, String usage) {
        super(name);
        this.owner = owner;
        this.usage = usage == null ? "/" + name : usage;
    }

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        // Bukkit throws CommandException for a disabled plug-in, makes the plug-in the default
        // executor and checks the command's permission, while this stub returns false and makes no
        // permission check.
        if (!owner.isEnabled() || executor == null) {
            return false;
        }
        boolean ok = executor.onCommand(sender, this, commandLabel, args);
        if (!ok && !usage.isEmpty()) {
            for (String line : usage.replace("<command>", commandLabel).split("\n")) {
                sender.sendMessage(line);
            }
        }
        return ok;
    }

    @Override
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        TabCompleter tc = completer != null ? completer : executor instanceof TabCompleter t ? t : null;
        List<String> result = tc == null ? null : tc.onTabComplete(sender, this, alias, args);
        return result == null ? super.tabComplete(sender, alias, args) : result;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.completer = completer;
    }
}
