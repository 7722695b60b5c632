/*
 * Keeps the warp table keyed by name and mirrors it to the data file and, over Redis channels, to
 * other servers. On the spawn server the constructor resolves the world named "world" and loads
 * warps from the file's "warps" section. Every server registers the plugin-load listener, but only
 * the spawn server answers it. registerWarp updates the map, then the file, then triggers the
 * plugin-wide sync.
 */
package tc.trident.sync.warp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import me.lucko.helper.messaging.ChannelAgent;

import org.bukkit.Bukkit;
import org.bukkit.World;

import tc.trident.sync.TridentSync;
import tc.trident.sync.server.ServerType;

public class WarpManager {

    private final TridentSync plugin;

    /**
     * Loaded keys are lowercased, but registerWarp stores the name exactly as passed.
     */
    private final HashMap<String, Warp> warps = new HashMap<>();
    /**
     * Static and set only on the spawn server, so it stays null elsewhere.
     */
    public static World serverWorld;

    public WarpManager(TridentSync plugin) {
        this.plugin = plugin;
        if (TridentSync.SERVER_TYPE.equals(ServerType.SPAWN)) {
            serverWorld = Bukkit.getWorld("world");
            updateWarps();
        }
        pluginLoadEvent();
    }

    public void pluginLoadEvent() {
        // When another server loads the plugin, the spawn server answers with its warp names
        plugin.getRedis().getChannel("sSyncPluginLoad", String.class).newAgent().addListener((ChannelAgent<String> channelAgent, String serverName) -> {
            if (TridentSync.SERVER_TYPE.equals(ServerType.SPAWN)) {
                // Replies with the key set of the live map, so other servers learn warp names
                // only.
                plugin.getRedis().getChannel("sWarpListSync", Set.class).sendMessage(this.getWarps().keySet());
            }
        });
    }

    public void updateWarps() {
        // Clearing first drops warps that were removed from the file since the last load.
        this.warps.clear();

        for (String warpKey : TridentSync.getData().getConfigurationSection("warps").getKeys(false)) {
            Warp warp = Warp.fromStoredString(TridentSync.getData().getString("warps." + warpKey));
            this.warps.put(warpKey.toLowerCase(), warp);
        }
    }

    public void registerWarp(String warpName, Warp warp) {
        this.warps.put(warpName, warp);

        // Writes to the same "warps.<name>" path that updateWarps reads.
        TridentSync.getData().set("warps." + warpName, warp.toStoredString());
        TridentSync.getData().save();

        plugin.syncServers();
    }

    public List<String> getWarpList() {
        return new ArrayList<>(warps.keySet());
    }

    /**
     * Returns the live map, so changes made by callers affect it, unlike the copy from
     * getWarpList.
     */
    public HashMap<String, Warp> getWarps() {
        return warps;
    }

    public class SyncLoad {
    }
}
