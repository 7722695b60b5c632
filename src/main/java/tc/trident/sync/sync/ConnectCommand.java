/*
 * Handles the connect command and its tab completion. When the first argument is a known server,
 * it sends either the online player named in the second argument or the sending player there. It
 * refuses anyone riding a vehicle, and any other input returns false. Completion offers every
 * other configured server first, then the network-wide player list.
 */
package tc.trident.sync.sync;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import tc.trident.sync.TridentSync;
import tc.trident.sync.server.Server;
import tc.trident.sync.utils.TridentUtils;

public class ConnectCommand implements CommandExecutor, TabCompleter {

    private final TridentSync plugin;

    public ConnectCommand(TridentSync plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender commandSender, @NotNull Command command, @NotNull String s, @NotNull String[] args) {
        // Server names are matched case-sensitively against the configured keys.
        if (args.length > 0 && plugin.getServerManager().getServerList().containsKey(args[0])) {
            // Exactly two arguments target another player; any other count from one up acts on the
            // sender and ignores the extra arguments.
            if (args.length == 2) {
                // getPlayerExact finds only players on this server, so a player known to be on
                // another server is reported as not online.
                Player targetPlayer = Bukkit.getPlayerExact(args[1]);
                if (targetPlayer == null) {
                    commandSender.sendMessage(TridentUtils.language("player-is-not-online").replace("%name%", args[1]));
                    return false;
                }

                if (targetPlayer.getVehicle() != null) {
                    commandSender.sendMessage(TridentUtils.language("cannot-do-this-while-in-vehicle"));
                    return false;
                }

                Server server = plugin.getServerManager().getServerList().get(args[0]);
                TridentSync.getInstance().getSyncManager().sendRequestToServer(targetPlayer, server);
                return true;
            }

            // A console sender that names no target player gets false, which makes Bukkit show the
            // command's usage.
            if (!(commandSender instanceof Player player))
                return false;
            if (player.getVehicle() != null) {
                player.sendMessage(TridentUtils.language("cannot-do-this-while-in-vehicle"));
                return false;
            }

            Server server = plugin.getServerManager().getServerList().get(args[0]);
            TridentSync.getInstance().getSyncManager().sendRequestToServer(player, server);
            return true;
        }
        return false;

    }

    @Nullable
    @Override
    public List<String> onTabComplete(@NotNull CommandSender commandSender, @NotNull Command command, @NotNull String s, @NotNull String[] args) {
        if (args.length == 1) {
            List<String> serverList = new ArrayList<>();
            for (Server server : plugin.getServerManager().getServerList().values()) {
                // This server is left out of the suggestions, though the command still accepts its
                // name.
                if (server.getName().equalsIgnoreCase(TridentSync.SERVER_NAME)) continue;

                serverList.add(server.getName());
            }
            return serverList;
        } else if (args.length == 2) {
            // Suggests names from the network-wide list, which includes players on other servers,
            // even though only players on this server can be targeted.
            return plugin.getPlayerListManager().getOnlinePlayers();
        }
        // Returning null lets Bukkit fall back to its default completion of online player names.
        return null;
    }
}
