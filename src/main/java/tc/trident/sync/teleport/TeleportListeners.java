/*
 * Guards pending teleports and relays player-to-player teleport messages between servers over
 * Redis. Local handlers watch players whose names are keys in the teleport manager's teleporting
 * map. Moving to another block, taking damage, dying, quitting or being combat-tagged cancels the
 * teleport, and inventory clicks are blocked. The constructor subscribes to three channels:
 * request, response and here. Each channel handler acts only on the server where the relevant
 * player is online, so every server can receive the same broadcast.
 */
package tc.trident.sync.teleport;

import com.SirBlobman.combatlogx.api.event.PlayerPreTagEvent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import tc.trident.sync.TridentSync;
import tc.trident.sync.player.PlayerData;
import tc.trident.sync.server.Server;
import tc.trident.sync.server.ServerManager;
import tc.trident.sync.sound.SoundManager;
import tc.trident.sync.utils.TridentUtils;

public class TeleportListeners implements Listener {
    private final TridentSync plugin;

    public TeleportListeners(TridentSync plugin) {
        this.plugin = plugin;
        // The channel subscriptions happen here at construction; Bukkit listener registration only
        // covers the @EventHandler methods.
        teleportResponseEvent();
        teleportRequestEvent();
        teleportHereEvent();
    }

    @EventHandler
    public void playerMoveEvent(PlayerMoveEvent event) {
        Player player = event.getPlayer();

        if (this.plugin.getTeleportManager().getTeleportingPlayers().containsKey(player.getName())) {
            Location locTo = event.getTo();
            Location locFrom = event.getFrom();

            // Comparing block coordinates lets the player turn or shuffle inside a block. Going
            // from x 10.2 to 10.8 stays in block 10 and keeps the teleport, while reaching 11.0
            // cancels it.
            if (locTo.getBlockX() == locFrom.getBlockX() && locTo.getBlockY() == locFrom.getBlockY() && locTo.getBlockZ() == locFrom.getBlockZ()){
                return;
            }

            TeleportManager.cancelTeleportation(player);
        }
    }

    @EventHandler
    public void playerDamageEvent(EntityDamageEvent event) {
        // Damage to entities other than players is ignored; for players, any cause or amount of
        // damage counts.
        if (!(event.getEntity() instanceof Player)){
            return;
        }

        Player player = (Player)event.getEntity();

        if (this.plugin.getTeleportManager().getTeleportingPlayers().containsKey(player.getName())) {
            TeleportManager.cancelTeleportation(player);
        }

    }

    @EventHandler
    public void playerDeathEvent(PlayerDeathEvent event) {
        Player player = event.getEntity();

        if (this.plugin.getTeleportManager().getTeleportingPlayers().containsKey(player.getName())) {
            TeleportManager.cancelTeleportation(player);
        }
    }

    /**
     * A player who leaves mid-countdown has the pending teleport cancelled.
     */
    @EventHandler
    public void playerQuitEvent(PlayerQuitEvent event) {
        Player player = event.getPlayer();

        if (this.plugin.getTeleportManager().getTeleportingPlayers().containsKey(player.getName())) {
            TeleportManager.cancelTeleportation(player);
        }
    }

    @EventHandler
    public void playerTagEvent(PlayerPreTagEvent event) {
        Player player = event.getPlayer();

        if (this.plugin.getTeleportManager().getTeleportingPlayers().containsKey(player.getName())) {
            TeleportManager.cancelTeleportation(player);
        }
    }

    @EventHandler
    public void disabledFunction(InventoryClickEvent event) {
        if (event.getWhoClicked() instanceof Player){
            Player player = (Player) event.getWhoClicked();

            // While teleporting, the open inventory is closed and the click cancelled, so no items
            // move during the wait.
            if (this.plugin.getTeleportManager().getTeleportingPlayers().containsKey(player.getName())) {
                player.closeInventory();
                event.setCancelled(true);
            }

        }

    }

    public void teleportResponseEvent() {
        // Every server receives each response, but only the one with the requester online acts on
        // it.
        this.plugin.getRedis().getChannel("sTeleportResponse", TeleportResponse.class).newAgent().addListener((bus, response) -> {

            if (Bukkit.getPlayerExact(response.getRequester()) != null) {
                Player requester = Bukkit.getPlayerExact(response.getRequester());

                if (response.isAccepted) {
                    requester.sendMessage(TridentUtils.language("tpa-request-accepted-requester").replace("%name%", response.reciver));
                    SoundManager.playSound(requester, Sound.BLOCK_NOTE_BLOCK_COW_BELL, 1.0F, 1.0F);

                    // Starts the teleport toward the receiver on the server named in the response,
                    // passing 3 where the /tphere path passes 0.
                    TeleportManager.teleportPlayerToPlayer(requester, response.reciver, response.targetServer, 3);
                } else {
                    requester.sendMessage(TridentUtils.language("tpa-request-denied-requester").replace("%name%", response.reciver));
                    SoundManager.playSound(requester, Sound.BLOCK_NOTE_BLOCK_COW_BELL, 1.0F, 1.0F);
                }

                // The stored request is dropped whether the answer was yes or no, but only on the
                // requester's server.
                this.plugin.getTeleportManager().removeRequest(response.requester);
            }
        });
    }

    public void teleportRequestEvent() {
        // The request reuses TeleportResponse as its payload; its isAccepted value is not read
        // here.
        this.plugin.getRedis().getChannel("sTeleportRequest", TeleportResponse.class).newAgent().addListener((bus, response) -> {

            if (Bukkit.getPlayerExact(response.getReciver()) != null) {
                Player reciver = Bukkit.getPlayerExact(response.getReciver());

                PlayerData reciverData = this.plugin.getPlayerManager().getPlayerData(reciver.getName());

                if (reciverData.hasPlayerData("TpaToggle")) {

                    // A receiver with no TpaToggle entry accepts requests. parseBoolean is true
                    // only for "true" in any case, so any other stored text counts as turned off.
                    boolean isActive = Boolean.parseBoolean(reciverData.getPlayerData("TpaToggle"));

                    // Receiver has requests turned off: answer with a denial right away
                    if (!isActive) {
                        // The denial names this server as target; on sTeleportResponse the
                        // requester's server only messages the requester about it.
                        TeleportResponse teleportResponse = new TeleportResponse(response.requester, response.reciver, ServerManager.thisServer, false);

                        this.plugin.getRedis().getChannel("sTeleportResponse", TeleportResponse.class).sendMessage(teleportResponse);
                        return;
                    }
                }

                // Only notifies the receiver; nothing here answers the request.
                reciver.sendMessage(TridentUtils.language("tpa-request-message").replace("%name%", response.requester));
                SoundManager.playSound(reciver, Sound.BLOCK_NOTE_BLOCK_COW_BELL, 1.0F, 1.0F);
            }
        });
    }

    public void teleportHereEvent() {
        // Sent by /tphere. The server where the receiver is online brings them to the requester's
        // server and position.
        this.plugin.getRedis().getChannel("sTeleportHere", TeleportRequest.class).newAgent().addListener((bus, request) -> Bukkit.getScheduler().runTask(plugin, () -> {
            // runTask moves the lookup and teleport onto the main server thread; servers where the
            // receiver is offline do nothing.
            Player reciver = Bukkit.getPlayerExact(request.getReciver());

            if (reciver != null) {
                // Maps the requester's name to its server name, then to the Server entry.
                Server requesterServer = plugin.getServerManager().getServerList().get(plugin.getPlayerListManager().getPlayerServers().get(request.getRequester()));
                TeleportManager.teleportPlayerToPlayer(reciver, request.getRequester(), requesterServer, 0);
            }
        }));
    }

    /**
     * Payload of sTeleportHere, holding two names that are set once; the constructor takes the
     * requester first.
     */
    public static class TeleportRequest{
        private final String requester;
        private final String reciver;

        public TeleportRequest(String requester, String reciver) {
            this.reciver = reciver;
            this.requester = requester;
        }

        public String getReciver() {
            return this.reciver;
        }

        public String getRequester() {
            return this.requester;
        }
    }

    /**
     * Payload on both sTeleportRequest and sTeleportResponse. targetServer tells the requester's
     * server where the receiver is, and isAccepted is the only mutable field. The enclosing class
     * reads the private fields directly, which Java allows for nested classes.
     */
    public static class TeleportResponse{
        private final Server targetServer;
        private final String requester;
        private final String reciver;
        private boolean isAccepted;


        public TeleportResponse(String requester, String reciver, Server targetServer, boolean isAccepted) {
            this.isAccepted = isAccepted;
            this.reciver = reciver;
            this.requester = requester;
            this.targetServer = targetServer;
        }

        public Server getTargetServer() {
            return this.targetServer;
        }

        public String getReciver() {
            return this.reciver;
        }

        public String getRequester() {
            return this.requester;
        }

        public boolean isAccepted() {
            return this.isAccepted;
        }

        public void setAccepted(boolean accepted) {
            this.isAccepted = accepted;
        }
    }
}
