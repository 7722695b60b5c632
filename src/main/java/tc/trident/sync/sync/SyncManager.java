/*
 * Moves a player's state between servers and keeps it stored in MySQL. sendRequestToServer checks
 * that the player may leave, builds a ConnectionRequest snapshot with generateConnectionRequest,
 * and publishes it on the Redis channel "sPlayerJoinRequest". On the receiving server, syncPlayer
 * restores state from a request kept in activeConnectionRequests, or falls back to the MySQL row.
 * A repeating task and updatePlayerMYSQL write player state back to MySQL. Static globalBroadcast
 * methods publish chat messages on a second Redis channel.
 */
package tc.trident.sync.sync;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.clip.placeholderapi.PlaceholderAPI;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.json.simple.JSONObject;

import tc.trident.sync.TridentSync;
import tc.trident.sync.mysql.MYSQLManager;
import tc.trident.sync.player.PlayerData;
import tc.trident.sync.server.Server;
import tc.trident.sync.server.ServerManager;
import tc.trident.sync.server.ServerType;
import tc.trident.sync.sync.connection.ConnectionRequest;
import tc.trident.sync.sync.connection.ConnectionType;
import tc.trident.sync.sync.events.SyncPlayerEvent;
import tc.trident.sync.teleport.TeleportManager;
import tc.trident.sync.utils.HorseUtils;
import tc.trident.sync.utils.InventoryUtils;
import tc.trident.sync.utils.TridentUtils;

public class SyncManager {

    private final TridentSync plugin;

    /**
     * Names of players with a pending outgoing request; a name stays here until the timeout task
     * removes it or some other code that uses getConnectingPlayers does.
     */
    private final List<String> connectingPlayers = new ArrayList<>();
    /**
     * Incoming requests keyed by player name; syncPlayer consumes and removes the entry for the
     * joining player.
     */
    private final Map<String,ConnectionRequest> activeConnectionRequests = new HashMap<>();
    /**
     * Only exposed through getSyncedPlayers; nothing in this class adds to or reads it.
     */
    private final List<String> syncedPlayers = new ArrayList<>();

    /**
     * Registers both listener classes and starts the repeating auto-save, so build this only once
     * per plugin enable.
     */
    public SyncManager(TridentSync plugin) {
        this.plugin = plugin;

        Bukkit.getPluginManager().registerEvents(new SyncListeners(plugin), plugin);
        Bukkit.getPluginManager().registerEvents(new SyncBlockListeners(plugin), plugin);

        // The interval is read in minutes and turned into ticks at 20 per second, e.g. the default
        // 30 gives 30*60*20 = 36000 ticks. The initial delay of 0 means one save runs on the first
        // tick after construction.
        plugin.getServer().getScheduler().runTaskTimer(plugin, new Runnable() {
            @Override
            public void run() {
                saveAllPlayers(true);
            }
        }, 0L, TridentSync.getConfiguration().getInt("auto-save", 30) * 60 * 20L);
    }

    /**
     * Re-syncs everyone already online, which is needed after a reload where no join event fires
     * for them.
     */
    public void onLoad() {
        Bukkit.getOnlinePlayers().forEach(this::syncPlayer);
    }

    public void saveAllPlayers(boolean async) {
        // Players without loaded PlayerData are skipped silently; the log line appears only for
        // players whose save was queued or done.
        Bukkit.getOnlinePlayers().forEach(player -> {
            PlayerData playerData = plugin.getPlayerManager().getPlayerData(player.getName());
            if(playerData == null)
                return;
            updatePlayerMYSQL(playerData, async);
            Bukkit.getLogger().info("[Auto-Save] " + player.getName() + " saved.");
        });
    }

    public void sendRequestToServer(Player player, Server server) {
        sendRequestToServer(player, server, ConnectionType.SERVER_CHANGE);
    }
    public void sendRequestToServer(Player player, Server server, ConnectionType type) {
        sendRequestToServer(player, server, type, "empty");
    }
    /**
     * The checks run in order, and the first one that fails sends a message and stops: already
     * connecting, same server as this one, VIP server without permission, hunter level too low,
     * player dead. The inventory is closed first so no open menu keeps items in flux while the
     * snapshot is taken.
     */
    public void sendRequestToServer(Player player, Server server, ConnectionType type, String connectionData) {
        player.closeInventory();
        if(connectingPlayers.contains(player.getName())) {
            player.sendMessage(TridentUtils.language("already-connecting"));
            return;
        }
        if(server.getName().equalsIgnoreCase(TridentSync.SERVER_NAME)) {
            player.sendMessage(TridentUtils.language("already-connected"));
            return;
        }

        if(server.isVIP() && !player.hasPermission("survivaltc.vip-server")) {
            player.sendMessage(TridentUtils.addColors("&2SurvivalTC &8» &cBu dünyaya giriş yapabilmek için herhangi bir &eVIP &cüyeliğe sahip olmanız gerekmekte."));
            return;
        }

        // The level comes from a PlaceholderAPI placeholder string parsed as an int, so the
        // placeholder must resolve to a plain number. Players with the bypass permission skip this
        // check.
        if(server.getRequiredHunterLevel() > 0 && !player.hasPermission("survivaltc.server-bypass")) {
            int hunterLevel = Integer.parseInt(PlaceholderAPI.setPlaceholders(player, "%jobs_hunter_level%"));

            if(hunterLevel < server.getRequiredHunterLevel()) {
                player.sendMessage(TridentUtils.addColors("&2SurvivalTC &8» &cBu dünyaya giriş yapabilmek için &4avcılık &cyetkinliğin &4" + server.getRequiredHunterLevel() + "&c seviye'ye ulaşmış olmalı."));
                return;
            }
        }

        if(player.isDead()) {
            player.sendMessage(TridentUtils.addColors("&2SurvivalTC &8» &cÖlüyken ışınlanamazsınız!"));
            return;
        }
        // Marking the player before publishing makes a second call during the wait hit the
        // already-connecting branch.
        connectingPlayers.add(player.getName());
        player.sendMessage(TridentUtils.language("connecting-to-server")
                .replace("%server-name%", server.getDisplayname())
        );
        ConnectionRequest connectionRequest = generateConnectionRequest(player, server, type);
        connectionRequest.setConnectionData(connectionData);
        plugin.getRedis().getChannel("sPlayerJoinRequest", ConnectionRequest.class).sendMessage(connectionRequest);
        // Timeout check: the config value is in seconds, so 10 gives 200 ticks. The message is
        // sent only if the name is still in connectingPlayers, so an earlier removal cancels the
        // timeout message.
        Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
            @Override
            public void run() {
                if(connectingPlayers.contains(player.getName())) {
                    player.sendMessage(TridentUtils.language("request-timed-out"));
                    connectingPlayers.remove(player.getName());
                }
            }
        }, TridentSync.getConfiguration().getInt("senkronize-sistemi.baglanti-istegi-zaman-asimi") * 20L);
    }
    /**
     * Requires PlayerData to be loaded for the player, since its horses and data map are read.
     * Apart from building the request, it also queues an async MySQL write of the same snapshot,
     * so the stored row matches what is sent.
     */
    public ConnectionRequest generateConnectionRequest(Player player, Server server, ConnectionType connectionType) {

        PlayerData playerData = plugin.getPlayerManager().getPlayerData(player.getName());

        ConnectionRequest connectionRequest = new ConnectionRequest(player.getName(), playerData, server.getName());
        connectionRequest.setInventoryString(InventoryUtils.itemStackArrayToBase64(player.getInventory().getContents()));
        connectionRequest.setSelectedHotbar(player.getInventory().getHeldItemSlot());
        connectionRequest.setLevel(player.getLevel());
        connectionRequest.setExperience(player.getExp());
        connectionRequest.setFoodLevel(player.getFoodLevel());
        connectionRequest.setExhaustion(player.getExhaustion());
        connectionRequest.setSaturation(player.getSaturation());
        connectionRequest.setHealth(player.getHealth());
        connectionRequest.setGameMode(player.getGameMode());
        connectionRequest.setConnectionType(connectionType);
        connectionRequest.setActivePotions(player.getActivePotionEffects());

        // Each horse is stored by its toString form and joined with "/-/", e.g. two horses give
        // "h1/-/h2". HorseUtils.getHorsesByString reverses this in the MySQL path of syncPlayer.
        List<String> horsesList = new ArrayList<>();
        playerData.getHorses().forEach(horse -> horsesList.add(horse.toString()));
        String horseString = StringUtils.join(horsesList, "/-/");
        connectionRequest.setHorsesString(horseString);

        connectionRequest.setPlayerDataString(new JSONObject(playerData.getPlayerDatas()).toJSONString());

        // The task captures the finished request, so the write uses values already read on the
        // main thread rather than reading the live player off-thread.
        Bukkit.getScheduler().runTaskAsynchronously(plugin, new Runnable() {
            @Override
            public void run() {
                MYSQLManager.mysqlHandler.updatePlayer(connectionRequest.getPlayerName(),
                        connectionRequest.getInventoryString(),
                        connectionRequest.getSelectedHotbar(),
                        connectionRequest.getFoodLevel(),
                        connectionRequest.getExperience(),
                        connectionRequest.getLevel(),
                        connectionRequest.getPlayerDataString(),
                        connectionRequest.getHorsesString(), ""
                );
            }
        });

        return connectionRequest;
    }
    public List<String> getConnectingPlayers() {
        return connectingPlayers;
    }
    public Map<String, ConnectionRequest> getActiveConnectionRequests() {
        return activeConnectionRequests;
    }
    /**
     * The short form always saves asynchronously.
     */
    public void updatePlayerMYSQL(PlayerData playerData) {
        updatePlayerMYSQL(playerData, true);
    }
    /**
     * In async mode the player's state is read on the calling thread, the moment of the call, and
     * only the write runs in the task.
     */
    public void updatePlayerMYSQL(PlayerData playerData, boolean async) {
        Player player = playerData.getPlayer();
        String playerName = player.getName();
        String inventory = InventoryUtils.itemStackArrayToBase64(player.getInventory().getContents());
        int selectedHotbar = player.getInventory().getHeldItemSlot();
        int level = player.getLevel();
        float experience = player.getExp();
        int foodLevel = player.getFoodLevel();
        JSONObject playerDataJson = new JSONObject(playerData.getPlayerDatas());
        String playerDataJsonString = playerDataJson.toJSONString();

        List<String> horsesList = new ArrayList<>();
        playerData.getHorses().forEach(horse -> horsesList.add(horse.toString()));
        String horseString = StringUtils.join(horsesList, "/-/");

        // The synchronous path blocks the calling thread until the database call returns;
        // saveAllPlayers(true) uses the async path.
        if(async) {
            Bukkit.getScheduler().runTaskAsynchronously(plugin, new Runnable() {
                @Override
                public void run() {
                    MYSQLManager.mysqlHandler.updatePlayer(playerName, inventory, selectedHotbar, foodLevel, experience, level, playerDataJsonString, horseString, "");
                }
            });
        } else {
            MYSQLManager.mysqlHandler.updatePlayer(playerName, inventory, selectedHotbar, foodLevel, experience, level, playerDataJsonString, horseString, "");
        }
        // In async mode this is logged when the write is queued, before it has finished.
        Bukkit.getLogger().info(playerData.getPlayername() + " saved to mysql");
    }
    /**
     * Returns true when state was restored from either source, and false only when neither an
     * in-memory request nor a MySQL row exists. The inventory is cleared first, so on false the
     * player is left with an empty inventory.
     */
    public boolean syncPlayer(Player player) {

        player.getInventory().clear();

        player.discoverRecipes(plugin.getRecipeKeys());

        // Admins keep their current mode here. On the request path this is then overwritten by the
        // game mode carried in the request.
        if(!player.hasPermission("trident.admin")) {
            player.setGameMode(GameMode.SURVIVAL);
        }

        // Request path: this restores everything the snapshot holds, including exhaustion,
        // saturation, health, game mode and potion effects. The existing effects are removed first
        // so they are replaced rather than merged.
        if(getActiveConnectionRequests().containsKey(player.getName())) {
            ConnectionRequest connectionRequest = activeConnectionRequests.get(player.getName());
            player.getInventory().setContents(InventoryUtils.itemStackArrayFromBase64(connectionRequest.getInventoryString()));
            player.getInventory().setHeldItemSlot(connectionRequest.getSelectedHotbar());
            player.setLevel(connectionRequest.getLevel());
            player.setExp(connectionRequest.getExperience());
            player.setFoodLevel(connectionRequest.getFoodLevel());
            player.setExhaustion(connectionRequest.getExhaustion());
            player.setSaturation(connectionRequest.getSaturation());
            player.setHealth(connectionRequest.getHealth());
            player.setGameMode(connectionRequest.getGameMode());

            player.getActivePotionEffects().forEach(potionEffect -> player.removePotionEffect(potionEffect.getType()));
            player.addPotionEffects(connectionRequest.getActivePotions());

            plugin.getPlayerManager().loadPlayerData(connectionRequest.getPlayerData());

            activeConnectionRequests.remove(player.getName());

            // The teleport waits 3 ticks after the restore. TELEPORT_TO_PLAYER and
            // TELEPORT_TO_LOCATION are handled on any server. WARP and the default spawn teleport
            // apply only when this server's type is SPAWN, and otherwise the player stays where
            // they joined.
            Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
                @Override
                public void run() {
                    if (connectionRequest.getConnectionType().equals(ConnectionType.TELEPORT_TO_PLAYER)) {
                        TeleportManager.teleportPlayerToPlayer(player, connectionRequest.getConnectionData(), ServerManager.thisServer);
                    } else if(connectionRequest.getConnectionType().equals(ConnectionType.TELEPORT_TO_LOCATION)) {
                        TeleportManager.teleportPlayer(player, TridentUtils.getLocationFromString(connectionRequest.getConnectionData()));
                    } else if (TridentSync.SERVER_TYPE.equals(ServerType.SPAWN)) {
                        if(connectionRequest.getConnectionType().equals(ConnectionType.WARP))
                            TeleportManager.warpPlayer(player, connectionRequest.getConnectionData());
                        else
                            player.teleport(plugin.getServerManager().getSpawnLocation());
                    }
                }
            }, 3L);

            Bukkit.getPluginManager().callEvent(new SyncPlayerEvent(player, connectionRequest));
            return true;
        }
        // MySQL path: the row holds only inventory, hotbar slot, level, experience, food, the data
        // map and horses. Health is therefore reset to 20, effects are cleared, and game mode
        // stays as set above.
        ConnectionRequest connectionRequest = MYSQLManager.mysqlHandler.getConnectionRequestFromMYSQL(player.getName());
        if(connectionRequest == null) {
            return false;
        }
        player.getInventory().setContents(InventoryUtils.itemStackArrayFromBase64(connectionRequest.getInventoryString()));
        player.getInventory().setHeldItemSlot(connectionRequest.getSelectedHotbar());
        player.setLevel(connectionRequest.getLevel());
        player.setExp(connectionRequest.getExperience());
        player.setFoodLevel(connectionRequest.getFoodLevel());
        player.setHealth(20.0);

        player.getActivePotionEffects().forEach(potionEffect -> player.removePotionEffect(potionEffect.getType()));

        // PlayerData is loaded by name before its data map and horses are replaced with the stored
        // values, so the two setters act on the freshly loaded object.
        plugin.getPlayerManager().loadPlayerData(player.getName());
        plugin.getPlayerManager().getPlayerData(player.getName()).setPlayerDatas(TridentUtils.getJsonStringAsMap(connectionRequest.getPlayerDataString()));
        plugin.getPlayerManager().getPlayerData(player.getName()).setHorses(HorseUtils.getHorsesByString(connectionRequest.getHorsesString()));
        activeConnectionRequests.remove(player.getName());

        Bukkit.getPluginManager().callEvent(new SyncPlayerEvent(player, connectionRequest));
        return true;
    }

    public List<String> getSyncedPlayers() {
        return syncedPlayers;
    }

    /**
     * Payload for "sGlobalBroadcast". Each overload below fills either message or messages, never
     * both, and sets targetServer only when one is given, leaving it null otherwise.
     */
    public static class BroadcastMessage {
        public String message = null;
        public String targetServer = null;
        public List<String> messages = null;
    }

    /**
     * Publishes from a static context through TridentSync.getInstance(), so the plugin instance
     * and its Redis connection must exist first.
     */
    public static void globalBroadcast(String message) {
        BroadcastMessage broadcastMessage = new BroadcastMessage();
        broadcastMessage.message = message;
        TridentSync.getInstance().getRedis().getChannel("sGlobalBroadcast", BroadcastMessage.class).sendMessage(broadcastMessage);
    }
    public static void globalBroadcast(String message, String targetServer) {
        BroadcastMessage broadcastMessage = new BroadcastMessage();
        broadcastMessage.message = message;
        broadcastMessage.targetServer = targetServer;
        TridentSync.getInstance().getRedis().getChannel("sGlobalBroadcast", BroadcastMessage.class).sendMessage(broadcastMessage);
    }
    public static void globalBroadcast(List<String> messages) {
        BroadcastMessage broadcastMessage = new BroadcastMessage();
        broadcastMessage.messages = messages;
        TridentSync.getInstance().getRedis().getChannel("sGlobalBroadcast", BroadcastMessage.class).sendMessage(broadcastMessage);
    }
    public static void globalBroadcast(List<String> messages, String targetServer) {
        BroadcastMessage broadcastMessage = new BroadcastMessage();
        broadcastMessage.messages = messages;
        broadcastMessage.targetServer = targetServer;
        TridentSync.getInstance().getRedis().getChannel("sGlobalBroadcast", BroadcastMessage.class).sendMessage(broadcastMessage);
    }
}
