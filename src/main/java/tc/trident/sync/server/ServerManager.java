/*
 * Loads the network's server definitions from the "serverList" configuration section into Server
 * objects keyed by section name, and records which one is this server. The constructor also sets
 * the static TridentSync.SERVER_NAME and SERVER_TYPE, so it must run before anything that reads
 * them. On a spawn server it loads the stored spawn location, and setSpawnLocation saves a new one
 * to the data file.
 */
package tc.trident.sync.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Location;

import tc.trident.sync.TridentSync;

public class ServerManager {

    private final TridentSync plugin;

    /**
     * Keyed by the section name exactly as written, so lookups such as ConnectCommand's
     * containsKey are case-sensitive.
     */
    private HashMap<String, Server> serverList = new HashMap<>();
    /**
     * Static and public; it is set only when a configured entry matches SERVER_NAME and stays null
     * when none does.
     */
    public static Server thisServer;
    private Location spawnLocation;

    public ServerManager(final TridentSync plugin) {
        this.plugin = plugin;

        // The server name comes from the data file, not from the main configuration.
        TridentSync.SERVER_NAME = TridentSync.getData().getString("server-name");
        for (String serverName : TridentSync.getConfiguration().getConfigurationSection("serverList").getKeys(false)) {
            String displayName = TridentSync.getConfiguration().getString("serverList." + serverName + ".display-name");
            // valueOf throws if server-type is missing or is not the exact name of an enum
            // constant, such as "SPAWN".
            ServerType serverType = ServerType.valueOf(TridentSync.getConfiguration().getString("serverList." + serverName + ".server-type"));
            boolean isVIP = TridentSync.getConfiguration().getBoolean("serverList." + serverName + ".vip-server");
            // A missing hunter-level means no level is required, which is stored as 0.
            int reqHunter = TridentSync.getConfiguration().getInt("serverList." + serverName + ".hunter-level", 0);

            // The match ignores case, so a data value of "spawn" picks the entry "Spawn"; the map
            // still stores the configured spelling.
            if (TridentSync.SERVER_NAME.equalsIgnoreCase(serverName)) {
                TridentSync.SERVER_TYPE = serverType;

                thisServer = new Server(serverName, displayName, serverType, isVIP, reqHunter);
                this.serverList.put(serverName, thisServer);
            } else {
                this.serverList.put(serverName, new Server(serverName, displayName, serverType, isVIP, reqHunter));
            }
        }

        // Only spawn servers load a spawn location; on other servers getSpawnLocation returns null
        // until setSpawnLocation is called.
        if (TridentSync.SERVER_TYPE.equals(ServerType.SPAWN)) {
            this.spawnLocation = TridentSync.getData().getLocation("spawn-location");
        }
    }

    /**
     * @return Sunucu listesini döndürür.
     */
    public HashMap<String, Server> getServerList() {
        return this.serverList;
    }

    /**
     * @return Belirtilen türde sunucuları döndürür.
     */
    public List<Server> getServer(ServerType type) {
        // Builds a new list on each call, in HashMap order, which is not fixed.
        List<Server> servers = new ArrayList<>();
        for (Server server : serverList.values()) {
            if (server.getType().equals(type))
                servers.add(server);
        }
        return servers;
    }

    /**
     * Belirtilen lokasyonu spawn noktası olarak tanımlar.
     *
     * @param spawnLocation Spawn noktası
     */
    public void setSpawnLocation(Location spawnLocation) {
        // The location is written to the data file first, so it survives restarts.
        TridentSync.getData().set("spawn-location", spawnLocation);
        TridentSync.getData().save();

        this.spawnLocation = spawnLocation;
    }

    /**
     * @return Sunucu.
     */
    public static Server getThisServer() {
        return thisServer;
    }

    /**
     * @return Spawn noktası lokasyonu.
     */
    public Location getSpawnLocation() {
        return spawnLocation;
    }

}
