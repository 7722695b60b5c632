/*
 * Handles a player command that saves the player's current location as a named warp, but only on
 * the spawn server and only for senders with the admin permission. The name is lowercased and the
 * location wrapped in a Warp. The warp manager then stores it, saves it to the data file and syncs
 * the servers.
 */
package tc.trident.sync.warp;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

import tc.trident.sync.TridentSync;
import tc.trident.sync.server.ServerType;
import tc.trident.sync.utils.TridentUtils;

public class SetWarpCommand implements CommandExecutor {

    private final TridentSync plugin;

    public SetWarpCommand(TridentSync plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender commandSender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {

        // Console and other non-player senders are refused before the permission check, since a
        // warp needs a location.
        if (!(commandSender instanceof Player))
            return false;
        // Players without the permission get no message at all.
        if (commandSender.hasPermission("survivaltc.admin")) {
            Player player = (Player) commandSender;

            if (TridentSync.SERVER_TYPE.equals(ServerType.SPAWN)) {
                if(args.length  == 0) {
                    player.sendMessage(TridentUtils.addColors("&cLütfen bir warp adı giriniz."));
                    return false;
                }

                // Lowercasing keeps the key in line with updateWarps, which lowercases names read
                // from the data file.
                String warpName = args[0].toLowerCase();
                Location location = player.getLocation();

                Warp warp = Warp.of(location);

                player.sendMessage(TridentUtils.addColors("&e" + warpName +"&a lokasyonu başarıyla değiştirildi."));

                plugin.getWarpManager().registerWarp(warpName, warp);
            } else {
                player.sendMessage(TridentUtils.addColors("&cBu sunucu spawn sunucusu olmadığı için bu komutu kullanamazsınız."));
            }
        }
        return false;
    }
}
