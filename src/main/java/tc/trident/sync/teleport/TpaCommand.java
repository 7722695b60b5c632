/*
 * Sends a tpa request. It first checks the argument count, self-requests, the network-wide online
 * status and any running countdown. It then records the request as the mirrored sTpaRequest and
 * sTpaReciver keys in Redis and schedules their removal. Finally it confirms to the sender and
 * publishes a TeleportRequest on the sTeleportRequest channel.
 */
package tc.trident.sync.teleport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import redis.clients.jedis.Jedis;

import tc.trident.sync.TridentSync;
import tc.trident.sync.sound.SoundManager;
import tc.trident.sync.utils.TridentUtils;

public class TpaCommand implements CommandExecutor, TabCompleter {


    private final TridentSync plugin;

    public TpaCommand(TridentSync plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender commandSender, @NotNull Command command, @NotNull String s, @NotNull String[] args) {


        if (!(commandSender instanceof Player))
            return false;
        Player player = (Player) commandSender;

        if (args.length != 1) {
            commandSender.sendMessage(TridentUtils.language("tpa-command-usage"));
            return false;
        }

        String targetPlayerName = args[0];

        // Compared ignoring case, so the sender's own name in any casing is rejected.
        if (targetPlayerName.equalsIgnoreCase(player.getName())) {
            commandSender.sendMessage(TridentUtils.addColors("&2SurvivalTC &8» &cKendine ışınlanma isteği gönderemezsin!"));
            SoundManager.playSound(player, Sound.BLOCK_ANVIL_LAND, 1, 1);
            return false;
        }


        if (!plugin.getPlayerListManager().isOnline(targetPlayerName)) {
            commandSender.sendMessage(TridentUtils.language("player-is-not-online").replace("%name%", targetPlayerName));
            SoundManager.playSound(player, Sound.BLOCK_ANVIL_LAND, 1, 1);
            return false;
        }

        if (plugin.getTeleportManager().getTeleportingPlayers().containsKey(player.getName())) {
            commandSender.sendMessage(TridentUtils.language("cannot-request-while-teleporting"));
            SoundManager.playSound(player, Sound.BLOCK_ANVIL_LAND, 1, 1);
            return false;
        }


        Jedis j = null;
        try {
            j = plugin.getRedis().getJedis();
            // A null connection is reported as a database error; the finally block then skips
            // close.
            if (j == null) {
                player.sendMessage(TridentUtils.language("error-on-database"));
                return false;
            }

            // A player may have only one outgoing request and the target only one incoming; either
            // existing key blocks a new request.
            if (j.exists("sTpaRequest:" + player.getName())) {
                player.sendMessage(TridentUtils.language("cannot-send-request-to-this-player"));
                SoundManager.playSound(player, Sound.BLOCK_ANVIL_LAND, 1, 1);
                return false;
            }

            if (j.exists("sTpaReciver:" + targetPlayerName)) {
                player.sendMessage(TridentUtils.language("cannot-send-request-to-this-player"));
                return false;
            }
            // Both keys are written without a Redis TTL; the scheduled task below removes them
            // instead.
            j.set("sTpaRequest:" + player.getName(), targetPlayerName);
            j.set("sTpaReciver:" + targetPlayerName, player.getName());
            // Runs 200 ticks later, about 10 seconds at the normal 20 ticks per second.
            Bukkit.getServer().getScheduler().runTaskLater(plugin, new Runnable() {
                @Override
                public void run() {
                    // the command's connection is already closed here, so expire the request on a fresh one
                    Jedis expireJ = plugin.getRedis().getJedis();
                    if (expireJ == null)
                        return;
                    try {
                        // Each key is deleted only if it still holds this pair's names, so a newer
                        // request made after this one was removed keeps its keys. Example: if A's
                        // request to B was removed and A then asked C, sTpaRequest:A holds C and
                        // is left alone.
                        if (targetPlayerName.equals(expireJ.get("sTpaRequest:" + player.getName())))
                            expireJ.del("sTpaRequest:" + player.getName());
                        if (player.getName().equals(expireJ.get("sTpaReciver:" + targetPlayerName)))
                            expireJ.del("sTpaReciver:" + targetPlayerName);
                    } finally {
                        expireJ.close();
                    }
                }
            }, 200);
        } finally {
            if (j != null) {
                j.close();
            }
        }



        // The confirmation and publish happen after the connection is closed, using the channel
        // object from the Redis wrapper.
        commandSender.sendMessage(TridentUtils.language("tpa-message").replace("%name%", targetPlayerName));
        plugin.getRedis().getChannel("sTeleportRequest", TeleportListeners.TeleportRequest.class).sendMessage(new TeleportListeners.TeleportRequest(player.getName(), targetPlayerName));
        return true;
    }

    @Override
    public @Nullable List<String> onTabComplete(@NotNull CommandSender commandSender, @NotNull Command command, @NotNull String s, @NotNull String[] args) {
        // Completes the first argument from the network-wide online list by case-insensitive
        // prefix; other positions get an empty list.
        if (args.length == 1) {
            final List<String> playernames = new ArrayList<>();
            plugin.getPlayerListManager().getOnlinePlayers().stream().filter((playerName) -> playerName.toLowerCase().startsWith(args[0].toLowerCase())).forEach(playernames::add);
            return playernames;
        } else return Collections.emptyList();

    }
}
