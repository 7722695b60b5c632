/*
 * Handles /tp for players with the trident.tp permission. It checks for exactly one target name,
 * checks that name against the network-wide online list, and refuses while the sender is already
 * counting down. It then resolves the target's server and starts a zero-second teleport through
 * TeleportManager. Tab completion offers network-wide online names that start with the typed
 * prefix, ignoring case.
 */
package tc.trident.sync.teleport;

import java.util.ArrayList;
import java.util.Collections;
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
import tc.trident.sync.server.Server;
import tc.trident.sync.sound.SoundManager;
import tc.trident.sync.utils.TridentUtils;

public class TpCommand implements CommandExecutor , TabCompleter {

    private final TridentSync plugin;

    public TpCommand(TridentSync plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender commandSender, @NotNull Command command, @NotNull String s, @NotNull String[] args) {
        // Console senders and players without the permission get false, which makes Bukkit show
        // the command's usage text from plugin.yml.
        if (!(commandSender instanceof Player))
            return false;
        Player player = (Player) commandSender;
        if (!player.hasPermission("trident.tp"))
            return false;

        if (args.length != 1) {
            commandSender.sendMessage(TridentUtils.addColors("&2SurvivalTC &8» &7Kullanım: &c/tp <oyuncu>"));
            return false;
        }

        String targetPlayerName = args[0];

        if (!plugin.getPlayerListManager().isOnline(targetPlayerName)) {
            commandSender.sendMessage(TridentUtils.language("player-is-not-online").replace("%name%", targetPlayerName));
            SoundManager.playSound(player, Sound.BLOCK_ANVIL_LAND, 1, 1);
            return false;
        }

        // Checked here so the sender gets a message. The manager's own check would only return
        // false, and this method ignores that value.
        if (plugin.getTeleportManager().getTeleportingPlayers().containsKey(player.getName())) {
            commandSender.sendMessage(TridentUtils.language("cannot-request-while-teleporting"));
            SoundManager.playSound(player, Sound.BLOCK_ANVIL_LAND, 1, 1);
            return false;
        }

        commandSender.sendMessage(TridentUtils.addColors("&2SurvivalTC &8» &e"+targetPlayerName+" &7adlı oyuncuya ışınlanıyorsunuz."));

        // The server is resolved from the network-wide player map at this moment.
        // teleportPlayerToPlayer checks again that the target is still there.
        Server targetServer = plugin.getServerManager().getServerList().get(plugin.getPlayerListManager().getPlayerServers().get(targetPlayerName));
        // Zero seconds still goes through the timed overload, so the sender sits in the
        // teleporting map until the timer finishes.
        TeleportManager.teleportPlayerToPlayer(player,targetPlayerName,targetServer,0);

        return true;
    }

    @Override
    public @Nullable List<String> onTabComplete(@NotNull CommandSender commandSender, @NotNull Command command, @NotNull String s, @NotNull String[] args) {
        // Only the first argument is completed. Other positions get an empty list, because null
        // would make Bukkit suggest local player names.
        if (args.length == 1) {
            final List<String> playernames = new ArrayList<>();
            plugin.getPlayerListManager().getOnlinePlayers().stream().filter((playerName) -> playerName.toLowerCase().startsWith(args[0].toLowerCase())).forEach(playernames::add);
            return playernames;
        } else return Collections.emptyList();
    }
}
