/*
 * Sends a player to spawn. On a SPAWN-type server they are teleported locally to the server
 * manager's spawn location. On any other server, a SPAWN-type server is chosen at random and the
 * player is teleported there through TeleportManager.
 */
package tc.trident.sync.commands;

import java.util.List;
import java.util.Random;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

import tc.trident.sync.TridentSync;
import tc.trident.sync.server.Server;
import tc.trident.sync.server.ServerType;
import tc.trident.sync.teleport.TeleportManager;

public class SpawnCommand implements CommandExecutor {

    private final TridentSync plugin;

    public SpawnCommand(TridentSync plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender commandSender, @NotNull Command command, @NotNull String s, @NotNull String[] strings) {
        // The pattern both checks and binds the player; the console gets false.
        if (!(commandSender instanceof Player player))
            return false;
        if (TridentSync.SERVER_TYPE.equals(ServerType.SPAWN)) {
            TeleportManager.teleportPlayerToSpawn(player, plugin.getServerManager().getSpawnLocation());
            return true;
        } else {
            // Pick a random spawn server to send the player to.
            List<Server> spawnServers = plugin.getServerManager().getServer(ServerType.SPAWN);
            Random rand = new Random();
            // nextInt(size) picks each listed spawn server with equal chance; with three servers
            // it returns 0, 1 or 2.
            Server server = spawnServers.get(rand.nextInt(spawnServers.size()));
            TeleportManager.teleportPlayertoServer(player, server, 3);
        }

        return true;
    }
}
