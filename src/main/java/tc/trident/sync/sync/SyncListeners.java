/*
 * Connects this server to shared pub/sub channels and to local Bukkit player events, keeping
 * cross-server transfer, warp, chat and command state in step. The constructor subscribes to six
 * channels, and most handlers wrap their work in runTask so Bukkit calls run on the main server
 * thread. A transfer is a handshake: the destination server answers sPlayerJoinRequest, stores the
 * request and replies on sPlayerConnectionResponse. The origin server then sends the player on if
 * they are still marked as connecting and are neither in a vehicle nor in combat. The connecting
 * and synced name sets live in the sync manager and are cleared by the quit handlers.
 */
package tc.trident.sync.sync;

import com.SirBlobman.combatlogx.api.ICombatLogX;
import com.SirBlobman.combatlogx.api.event.PlayerPunishEvent;
import com.SirBlobman.combatlogx.api.utility.ICombatManager;
import com.Zrips.CMI.CMI;
import com.Zrips.CMI.Containers.CMIUser;

import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import tc.trident.sync.TridentSync;
import tc.trident.sync.player.PlayerData;
import tc.trident.sync.playerlist.PlayerListManager;
import tc.trident.sync.server.ServerType;
import tc.trident.sync.sound.SoundManager;
import tc.trident.sync.sync.connection.ConnectionRequest;
import tc.trident.sync.sync.connection.ConnectionResponse;
import tc.trident.sync.utils.TridentUtils;
import tc.trident.sync.warp.Warp;

/**
 * Serves both as a holder of channel subscribers, set up once in the constructor, and as a Bukkit
 * Listener whose annotated handlers fire only after the instance is registered with the plugin
 * manager.
 */
public class SyncListeners implements Listener {

    private final TridentSync plugin;

    /**
     * Subscriptions start here, so channel messages can be handled as soon as the object exists,
     * independently of event registration.
     */
    public SyncListeners(TridentSync plugin) {
        this.plugin = plugin;
        sPlayerJoinRequest();
        sPlayerConnectionResponse();
        sDataConfigSync();
        playerPrivateMessageEvent();
        broadcastListener();
        syncCommandEvent();
    }

    /**
     * A null targetServer reaches every server, while a named one is matched case-insensitively,
     * so "Lobby" is shown on a server named "lobby".
     */
    public void broadcastListener() {
        plugin.getRedis().getChannel("sGlobalBroadcast", SyncManager.BroadcastMessage.class).newAgent()
                .addListener((channelAgent, message) -> {
                    Bukkit.getServer().getScheduler().runTask(plugin, new Runnable() {
                        @Override
                        public void run() {
                            if (message.targetServer != null && !TridentSync.SERVER_NAME.equalsIgnoreCase(message.targetServer)) {
                                return;
                            }

                            // When both fields are set, the messages list wins and the single
                            // message is ignored; when both are null, nothing is broadcast.
                            if (message.message != null && message.messages == null) {
                                Bukkit.broadcastMessage(TridentUtils.addColors(message.message));
                            } else if (message.messages != null) {
                                for (String msg : message.messages)
                                    Bukkit.broadcastMessage(TridentUtils.addColors(msg));
                            }
                        }
                    });
                });
    }

    /**
     * Destination side of the handshake: it acts only on requests naming this server and always
     * replies with canConnect true, keeping the request under the player's name until the player
     * arrives or the timer below clears it.
     */
    public void sPlayerJoinRequest() {
        plugin.getRedis().getChannel("sPlayerJoinRequest", ConnectionRequest.class).newAgent()
                .addListener((channelAgent, connectionRequest) -> {
                    if (connectionRequest.getServerName().equalsIgnoreCase(TridentSync.SERVER_NAME)) {
                        final String playerName = connectionRequest.getPlayerName();

                        plugin.getSyncManager().getActiveConnectionRequests().put(playerName, connectionRequest);

                        ConnectionResponse connectionResponse = new ConnectionResponse(playerName, true, TridentSync.SERVER_NAME);

                        plugin.getRedis().getChannel("sPlayerConnectionResponse", ConnectionResponse.class)
                                .sendMessage(connectionResponse);

                        // Drop the pending request if the player has not arrived after 5 seconds
                        Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
                            @Override
                            public void run() {
                                // Removal is by name, so a newer request for the same player
                                // stored within the five-second window is also dropped by the
                                // older request's timer.
                                if (plugin.getSyncManager().getActiveConnectionRequests().containsKey(playerName)) {
                                    plugin.getSyncManager().getActiveConnectionRequests().remove(playerName);
                                }
                            }
                        }, 5 * 20L);
                    }
                });
    }

    /**
     * Origin side of the handshake: any subscribed server receives the response, but only a server
     * where the player is online and still in the connecting set acts on it. A refusal simply
     * clears the connecting mark.
     */
    public void sPlayerConnectionResponse() {
        plugin.getRedis().getChannel("sPlayerConnectionResponse", ConnectionResponse.class).newAgent()
                .addListener((channelAgent, connectionResponse) -> Bukkit.getScheduler().runTask(plugin, () -> {
                    if (!connectionResponse.isCanConnect()) {
                        plugin.getSyncManager().getConnectingPlayers().remove(connectionResponse.getPlayerName());
                        return;
                    }

                    if (Bukkit.getPlayerExact(connectionResponse.getPlayerName()) != null) {
                        if (plugin.getSyncManager().getConnectingPlayers().contains(connectionResponse.getPlayerName())) {
                            Player player = Bukkit.getPlayerExact(connectionResponse.getPlayerName());
                            // CombatLogX is looked up on each response rather than cached, and the
                            // cast assumes that plugin is loaded.
                            ICombatLogX clPlugin = (ICombatLogX) plugin.getServer().getPluginManager().getPlugin("CombatLogX");
                            ICombatManager combatManager = clPlugin.getCombatManager();

                            // A vehicle or combat check clears the connecting mark, so a later
                            // response for the same player is ignored until a new transfer is
                            // started.
                            if (player.isInsideVehicle()) {
                                plugin.getSyncManager().getConnectingPlayers().remove(connectionResponse.getPlayerName());
                                player.sendMessage(TridentUtils.addColors("&2SurvivalTC &8» Savaşa girdiğiniz için ışınlanmanız iptal edildi."));
                                return;
                            }

                            if (combatManager.isInCombat(player)) {
                                plugin.getSyncManager().getConnectingPlayers().remove(connectionResponse.getPlayerName());
                                player.sendMessage(TridentUtils.addColors("&2SurvivalTC &8» Savaşa girdiğiniz için ışınlanmanız iptal edildi."));
                                return;
                            }

                            // The name stays in the connecting set after sending; it is cleared
                            // when the player quits, and until then punishEvent suppresses combat
                            // punishment.
                            TridentSync.sendPlayerToServer(player, connectionResponse.getRequestServer());
                        }

                    }

                }));
    }

    /**
     * Cancels combat-log punishment for any player whose name is in the connecting set, that is, a
     * player mid-transfer.
     */
    @EventHandler
    public void punishEvent(PlayerPunishEvent e) {
        if (plugin.getSyncManager().getConnectingPlayers().contains(e.getPlayer().getName())) {
            e.setCancelled(true);
        }
    }

    /**
     * Clears the transfer mark on quit, so a name is not left marked as connecting for a later
     * login.
     */
    @EventHandler(priority = EventPriority.LOW)
    public void playerLeaveEvent(PlayerQuitEvent e) {
        plugin.getSyncManager().getConnectingPlayers().remove(e.getPlayer().getName());
    }

    /**
     * Spawn-type servers keep their own warps. Other servers replace their whole warp map with the
     * names in the received set, and each entry is cast to String.
     */
    public void sDataConfigSync() {
        plugin.getRedis().getChannel("sWarpListSync", Set.class).newAgent()
                .addListener((channelAgent, warps) -> {
                    if (TridentSync.SERVER_TYPE.equals(ServerType.SPAWN)) return;

                    // Clearing first means warps deleted elsewhere disappear here too, and an
                    // empty set leaves this server with no warps.
                    plugin.getWarpManager().getWarps().clear();
                    // Only warp names are synced; every entry shares a placeholder location
                    Warp warp = new Warp(1, 1, 1, 1f, 1f);
                    warps.forEach(o -> {
                        plugin.getWarpManager().getWarps().put((String) o, warp);
                    });
                });
    }


    /**
     * Only the server where the recipient is online shows the message. Ignore and toggle checks
     * run only when senderUUID is set, so messages without a sender skip them.
     */
    public void playerPrivateMessageEvent() {
        plugin.getRedis().getChannel("sPlayerPrivateMessage", PlayerListManager.PrivateMessage.class).newAgent()
                .addListener((channelAgent, privateMessage) -> Bukkit.getScheduler().runTask(plugin, () -> {
                    Player player = Bukkit.getPlayerExact(privateMessage.playerName);

                    if (player != null) {
                        if (privateMessage.senderUUID != null) {
                            CMIUser user = CMI.getInstance().getPlayerManager().getUser(player.getUniqueId());

                            if (user.isIgnoring(privateMessage.senderUUID)) {
                                // The refusal is sent back on the same channel addressed to the
                                // sender's name, so it reaches whichever server that player is on.
                                PlayerListManager.PrivateMessage replyMessage = new PlayerListManager.PrivateMessage(privateMessage.senderName, "&2SurvivalTC &8» &cBu oyuncu sizden gelen mesajları kabul etmemekte.");

                                TridentSync.getInstance().getRedis().getChannel("sPlayerPrivateMessage", PlayerListManager.PrivateMessage.class).sendMessage(replyMessage);
                                return;
                            }

                            PlayerData playerData = TridentSync.getInstance().getPlayerManager().getPlayerData(player.getName());
                            // A missing player record or a missing MsgToggle key lets the message
                            // through. parseBoolean is true only for "true" in any case, so a
                            // stored value such as "yes" counts as off and blocks.
                            if (playerData != null && playerData.hasPlayerData("MsgToggle")) {
                                boolean isActive = Boolean.parseBoolean(playerData.getPlayerData("MsgToggle"));

                                if (!isActive) {
                                    // With no sender name there is no one to notify, but the
                                    // message is still dropped.
                                    if (privateMessage.senderName != null) {
                                        PlayerListManager.PrivateMessage replyMessage = new PlayerListManager.PrivateMessage(privateMessage.senderName, "&2SurvivalTC &8» &cBu oyuncu mesaj kabul etmemekte.");

                                        TridentSync.getInstance().getRedis().getChannel("sPlayerPrivateMessage", PlayerListManager.PrivateMessage.class).sendMessage(replyMessage);
                                    }
                                    return;
                                }
                            }
                        }

                        // The sound is optional and plays before the text at volume and pitch 1.0.
                        if (privateMessage.sound != null)
                            SoundManager.playSound(player, privateMessage.sound, 1.0F, 1.0F);

                        player.sendMessage(TridentUtils.addColors(privateMessage.message));
                    }
                }));
    }


    /**
     * Each subscribed server runs every received string as a console command on the main thread,
     * with no server filter.
     */
    public void syncCommandEvent() {
        plugin.getRedis().getChannel("sSyncCommand", String.class).newAgent()
                .addListener((channelAgent, comm) -> {
                    Bukkit.getServer().getScheduler().runTask(plugin, new Runnable() {
                        @Override
                        public void run() {
                            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), comm);
                        }
                    });
                });
    }

    @EventHandler
    public void playerJoinEvent(PlayerJoinEvent e) {
        Player player = e.getPlayer();

        // The name is recorded as synced only when syncPlayer reports success; otherwise the
        // player is kicked with the text stored under the "error-while-syncing" language key.
        if (plugin.getSyncManager().syncPlayer(e.getPlayer())) {
            plugin.getSyncManager().getSyncedPlayers().add(player.getName());
        } else {
            e.getPlayer().kickPlayer(TridentUtils.language("error-while-syncing"));
        }
    }

    /**
     * Paired with playerLeaveEvent: one quit handler clears the connecting mark and this one
     * clears the synced mark, both keyed by player name.
     */
    @EventHandler
    public void playerQuitEvent(PlayerQuitEvent e) {
        plugin.getSyncManager().getSyncedPlayers().remove(e.getPlayer().getName());
    }

}
