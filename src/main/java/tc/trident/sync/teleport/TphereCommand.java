/*
 * Handles /tphere <player> by checking several things in turn: that the sender is a player with
 * trident.tp, that exactly one name was given, that the player list manager reports the target
 * online, and that the sender is not mid-teleport. Once all pass, it publishes a TeleportRequest
 * on the "sTeleportHere" Redis channel. Tab completion offers the player list manager's online
 * players.
 */
package tc.trident.sync.teleport;

import java.util.List;

import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import tc.trident.sync.TridentSync;
import tc.trident.sync.sound.SoundManager;
import tc.trident.sync.utils.TridentUtils;

public class TphereCommand implements CommandExecutor, TabCompleter {

    private final TridentSync plugin;

    public TphereCommand(TridentSync plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender commandSender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(commandSender instanceof Player))
            return false;
        Player player = (Player) commandSender;
        // Players without the permission get no message; the command just returns false.
        if (!player.hasPermission("trident.tp"))
            return false;

        // Zero arguments and two or more both show the usage line, e.g. /tphere alone or /tphere A
        // B.
        if (args.length != 1) {
            commandSender.sendMessage(TridentUtils.addColors("&2SurvivalTC &8\u00bb &7Kullanım: &c/tphere <oyuncu>"));
            return false;
        }

        String targetPlayerName = args[0];

        if (!plugin.getPlayerListManager().isOnline(targetPlayerName)) {
            commandSender.sendMessage(TridentUtils.language("player-is-not-online")
                    .replace("%name%", targetPlayerName));
            SoundManager.playSound(player, Sound.BLOCK_ANVIL_LAND, 1, 1);
            return false;
        }

        // A sender whose name is still a key in the teleport manager's teleporting map cannot
        // start a new request.
        if (plugin.getTeleportManager().getTeleportingPlayers().containsKey(player.getName())) {
            commandSender.sendMessage(TridentUtils.language("cannot-request-while-teleporting"));
            SoundManager.playSound(player, Sound.BLOCK_ANVIL_LAND, 1, 1);
            return false;
        }

        // The server where the target is online brings the target to this player.
        plugin.getRedis().getChannel("sTeleportHere", TeleportListeners.TeleportRequest.class).sendMessage(new TeleportListeners.TeleportRequest(player.getName(), targetPlayerName));

        return true;
    }

    @Nullable
    @Override
    public List<String> onTabComplete(@NotNull CommandSender commandSender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // Suggestions are only offered for the first argument; any other position returns null.
        if (args.length != 1)
            return null;
        return plugin.getPlayerListManager().getOnlinePlayers();
    }
}
