/*
 * Lets a player with "survivaltc.admin" on a SPAWN-type server store their current location as the
 * spawn location through the server manager. Elsewhere they get an error, and players without the
 * permission get nothing.
 */
package tc.trident.sync.commands;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

import tc.trident.sync.TridentSync;
import tc.trident.sync.server.ServerType;
import tc.trident.sync.utils.TridentUtils;

public class SetSpawnCommand implements CommandExecutor {

    private final TridentSync plugin;

    public SetSpawnCommand(TridentSync plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender commandSender, @NotNull Command command, @NotNull String s, @NotNull String[] strings) {
        if (!(commandSender instanceof Player))
            return false;
        if (commandSender.hasPermission("survivaltc.admin")) {
            Player player = (Player) commandSender;
            if (TridentSync.SERVER_TYPE.equals(ServerType.SPAWN)) {
                Location playerLocation = player.getLocation();
                player.sendMessage(TridentUtils.addColors("&aSpawn lokasyonu başarıyla değiştirildi."));
                // SpawnCommand reads the spawn back through the same server manager's
                // getSpawnLocation.
                plugin.getServerManager().setSpawnLocation(playerLocation);
            } else {
                player.sendMessage(TridentUtils.addColors("&cBu sunucu spawn sunucusu olmadığı için bu komutu kullanamazsınız."));
            }
        }
        // True is returned even for refusals, so Bukkit never adds usage text.
        return true;
    }
}
