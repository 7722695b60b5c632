/*
 * Handles commands named after servers, and works only from a SPAWN-type server. The typed label
 * is matched, ignoring case, against each known server's display name, and a match asks the sync
 * manager to move the player there.
 */
package tc.trident.sync.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

import tc.trident.sync.TridentSync;
import tc.trident.sync.server.ServerType;
import tc.trident.sync.utils.TridentUtils;

public class ServerCommand implements CommandExecutor {

    private final TridentSync plugin;

    public ServerCommand(TridentSync plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player))
            return false;
        if (!TridentSync.SERVER_TYPE.equals(ServerType.SPAWN)) {
            sender.sendMessage(TridentUtils.addColors("&2SurvivalTC &8» &cBu komutu sadece şehirdeyken kullanabilirsiniz."));
            return false;
        }
        // A one-element array is used because the lambda cannot assign a local variable. Every
        // server with a matching display name gets a request, not just the first.
        boolean[] found = {false};
        plugin.getServerManager().getServerList().forEach((s, server) -> {
            if (label.equalsIgnoreCase(server.getDisplayname())) {
                plugin.getSyncManager().sendRequestToServer((Player) sender, server);
                found[0] = true;
            }
        });

        // No match sends an error but still returns true, so no usage text follows.
        if (!found[0])
            sender.sendMessage(TridentUtils.addColors("&2SurvivalTC &8» &cBöyle bir komut bulunamadı!"));

        return true;
    }
}
