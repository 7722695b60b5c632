/*
 * Lets an admin read or write one PlayerData entry of a player whose data is loaded on this
 * server. The arguments are a player name, a key and an optional value.
 */
package tc.trident.sync.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

import tc.trident.sync.TridentSync;
import tc.trident.sync.player.PlayerData;
import tc.trident.sync.utils.TridentUtils;

public class PlayerDataSelectionCommand implements CommandExecutor {

    private final TridentSync plugin;

    public PlayerDataSelectionCommand(TridentSync plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String s, @NotNull String[] args) {
        // Without "trident.admin", or with fewer than two arguments, nothing is sent. The method
        // returns false in every case, so Bukkit also prints the usage text.
        if (sender.hasPermission("trident.admin") && args.length >= 2) {
            // If player is online on this server.
            String playerName = args[0];
            // The lookup is by name and only finds players whose data is loaded here.
            if (plugin.getPlayerManager().getPlayerData(playerName) != null) {
                // PlayerData exists
                PlayerData playerData = plugin.getPlayerManager().getPlayerData(playerName);
                // Only exactly three arguments write: "Steve MsgToggle true" stores "true" and
                // echoes it back. Four or more arguments fall through to a read of args[1].
                if (args.length == 3) {
                    playerData.setPlayerData(args[1], args[2]);
                    sender.sendMessage(TridentUtils.addColors("&3SkyblockTC &8» &e" + playerData.getPlayername() + " &7adlı oyuncunun &e" + args[1] + " &7seçimi: &e" + playerData.getPlayerData(args[1])));
                } else if (playerData.hasPlayerData(args[1])) {
                    sender.sendMessage(TridentUtils.addColors("&3SkyblockTC &8» &e" + playerData.getPlayername() + " &7adlı oyuncunun &e" + args[1] + " &7seçimi: &e" + playerData.getPlayerData(args[1])));
                } else {
                    sender.sendMessage(TridentUtils.addColors("&3SkyblockTC &8» &cBu oyuncunun &e" + args[1] + " &cseçimi bulunmamaktadır!"));
                }
            } else {
                // PlayerData does not exist
                sender.sendMessage(TridentUtils.addColors("&3SkyblockTC &8» &cBu oyuncu oyunda aktif değil!"));
            }
        }
        return false;
    }
}
