/*
 * Runs the plugin's teleports and its tpa requests. Timed moves go to a player, a location, spawn,
 * a claim, a warp or another server, and tpa requests are kept in Redis. A request is stored as
 * two mirrored keys: sTpaRequest:<requester> holds the receiver's name and sTpaReciver:<receiver>
 * holds the requester's name. The query and removal methods read or delete that pair. Each timed
 * static method follows one pattern: refuse if the player is already in teleportingPlayers, build
 * and schedule a CountdownTimer, register it under the player's name, and on finish remove the
 * entry before moving. cancelTeleportation stops a registered timer.
 */
package tc.trident.sync.teleport;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

import redis.clients.jedis.Jedis;

import tc.trident.sync.TridentSync;
import tc.trident.sync.server.Server;
import tc.trident.sync.server.ServerType;
import tc.trident.sync.sound.SoundManager;
import tc.trident.sync.sync.connection.ConnectionType;
import tc.trident.sync.teleport.request.TeleportRequestType;
import tc.trident.sync.utils.CountdownTimer;
import tc.trident.sync.utils.TridentUtils;
import tc.trident.sync.warp.Warp;

public class TeleportManager {

    /**
     * Pending countdowns keyed by player name. An entry exists from the put after scheduling until
     * the finish callback or cancelTeleportation removes it. The map therefore serves as the
     * "already teleporting" check used here and by the commands.
     */
    private HashMap<String, CountdownTimer> teleportingPlayers;
    private final TridentSync plugin;

    public TeleportManager(TridentSync plugin) {
        this.teleportingPlayers = new HashMap<>();
        this.plugin = plugin;
        // Listener registration happens in the constructor, so each TeleportManager instance adds
        // another TeleportListeners.
        Bukkit.getPluginManager().registerEvents(new TeleportListeners(plugin),plugin);
    }

    /**
     * Clears every pending tpa request found in Redis. Each key's owner is told, through the
     * player list manager, that the request involving the stored name was cancelled.
     */
    public void onLoad() {
        Jedis j = null;
        try {
            j = plugin.getRedis().getJedis();
            // KEYS matches the pattern across the whole keyspace. Each value is read before its
            // key is deleted because it supplies the %name% in the message.
            for (String key : j.keys("sTpaRequest:*")) {
                String tpaPlayerName = key.replace("sTpaRequest:","");
                String targetPlayerName = j.get("sTpaRequest:"+tpaPlayerName);
                plugin.getPlayerListManager().sendMessage(tpaPlayerName,TridentUtils.language("tpa-request-cancelled").replace("%name%", targetPlayerName));
                j.del("sTpaRequest:"+tpaPlayerName);
            }
            // Receiver keys get the same treatment, so both sides of a pair are messaged. The
            // requester hears the receiver's name and the receiver hears the requester's.
            for (String key : j.keys("sTpaReciver:*")) {
                String tpaPlayerName = key.replace("sTpaReciver:","");
                String targetPlayerName = j.get("sTpaReciver:"+tpaPlayerName);
                plugin.getPlayerListManager().sendMessage(tpaPlayerName,TridentUtils.language("tpa-request-cancelled").replace("%name%", targetPlayerName));
                j.del("sTpaReciver:"+tpaPlayerName);
            }
        } finally {
            // The finally block returns the connection even when a message send or Redis call
            // throws.
            if (j != null)
                j.close();
        }
    }

    /**
     * True only when both mirrored keys agree, compared ignoring case, and false if either key is
     * missing. Example: sTpaRequest:A=B and sTpaReciver:B=A make hasTpaRequest("B","A") true. If
     * sTpaReciver:B holds C instead, the result is false.
     */
    public boolean hasTpaRequest(String reciver, String requester) {
        Jedis j = null;
        try {
            j = plugin.getRedis().getJedis();
            String reciverNow = getReciver(requester);
            String requesterNow = getRequester(reciver);
            if (reciverNow == null) // request yok
                return false;
            if (requesterNow == null) //request yok
                return false;

            return reciverNow.equalsIgnoreCase(reciver) && requesterNow.equalsIgnoreCase(requester);
        }finally {
            if (j!= null) {
                j.close();
            }
        }
    }

    public HashMap<String, CountdownTimer> getTeleportingPlayers() {
        return teleportingPlayers;
    }

    /**
     * Returns the receiver stored for this requester, or null when the requester has no outgoing
     * request.
     */
    public String getReciver(String requester) {
        Jedis j = null;
        String reciver = null;
        try {
            j = plugin.getRedis().getJedis();
            reciver = j.get("sTpaRequest:"+requester);
        }finally {
            if (j != null)
                j.close();
        }
        return reciver;
    }

    /**
     * Returns the requester stored for this receiver, or null when the receiver has no incoming
     * request.
     */
    public String getRequester(String reciver) {
        Jedis j = null;
        String requester = null;
        try {
            j = plugin.getRedis().getJedis();
            requester = j.get("sTpaReciver:"+reciver);
        }finally {
            if (j != null)
                j.close();
        }
        return requester;
    }

    /**
     * The receiver key is checked first and the requester key second. A player who has both sent
     * and received a request is therefore reported as TELEPORT_REQUESTER.
     */
    public TeleportRequestType getRequestType(String playerName) {
        Jedis j = null;
        TeleportRequestType type = TeleportRequestType.NO_REQUEST;
        try {
            j = plugin.getRedis().getJedis();
            if (j.exists("sTpaReciver:"+playerName))
                type = TeleportRequestType.TELEPORT_RECIVER;
            if (j.exists("sTpaRequest:"+playerName))
                type = TeleportRequestType.TELEPORT_REQUESTER;
        } finally {
            if (j != null)
                j.close();
        }
        return type;
    }

    /**
     * Removes both halves of a pair starting from the requester. getReciver runs on its own
     * connection before the requester key is deleted; in the other order it would find nothing.
     */
    public void removeRequest(String requester) {
        Jedis j = null;
        try {
            j = plugin.getRedis().getJedis();
            j.del("sTpaReciver:"+getReciver(requester));
            j.del("sTpaRequest:"+requester);
        } finally {
            if (j != null)
                j.close();
        }
    }

    /**
     * Timed player teleport. It returns false without starting anything if a countdown is already
     * registered. Otherwise it returns true as soon as the timer is scheduled, before the target's
     * whereabouts are checked.
     */
    public static boolean teleportPlayerToPlayer(Player player, String targetPlayer, Server targetServer, int seconds) {

        if (TridentSync.getInstance().getTeleportManager().getTeleportingPlayers().containsKey(player.getName()))
            return false;
        CountdownTimer timer = new CountdownTimer(TridentSync.instance, seconds, () -> {
        }, () -> {
            // The entry must be removed before delegating, because the untimed overload refuses
            // any player still in the map.
            TridentSync.getInstance().getTeleportManager().getTeleportingPlayers().remove(player.getName());
            teleportPlayerToPlayer(player,targetPlayer,targetServer);

        }, (t) -> {
            // Shows the seconds left as a title coloured by secondColor, held 30 ticks with no
            // fade, and plays a pling.
            player.sendTitle(TridentUtils.secondColor(t.getSecondsLeft()) + t.getSecondsLeft(), TridentUtils.language("teleporting"), 0, 30, 0);
            SoundManager.playSound(player, Sound.BLOCK_NOTE_BLOCK_PLING, 1, 1.5f);
        });
        timer.scheduleTimer();
        // The timer is registered after scheduling. cancelTeleportation finds it through this map
        // entry.
        TridentSync.getInstance().getTeleportManager().getTeleportingPlayers().put(player.getName(),timer);
        return true;
    }

    /**
     * Untimed player teleport. If the target server is this one, the player moves straight to the
     * target's current location. Otherwise the sync manager sends a TELEPORT_TO_PLAYER request,
     * but only while the network player map still places the target on targetServer. Every failure
     * path messages the player and returns false.
     */
    public static boolean teleportPlayerToPlayer(Player player, String targetPlayer, Server targetServer) {

        if (TridentSync.getInstance().getTeleportManager().getTeleportingPlayers().containsKey(player.getName()))
            return false;

        // Compares the target server's name with SERVER_NAME. Where the target actually is gets
        // checked inside each branch.
        if (targetServer.getName().equals(TridentSync.SERVER_NAME)) {
            if (Bukkit.getPlayerExact(targetPlayer) != null) {
                Location targetLocation = Bukkit.getPlayerExact(targetPlayer).getLocation();
                player.teleport(targetLocation);
                return true;
            } else { // player offline
                player.sendMessage(TridentUtils.language("player-is-not-here-anymore").replace("%name%", targetPlayer));
                return false;
            }
        } else {
            if (TridentSync.getInstance().getPlayerListManager().isOnline(targetPlayer)) {
                // isOnline is checked first, so the server lookup runs only for online targets. A
                // target who has moved to a different server since targetServer was resolved gets
                // the not-here message.
                if (TridentSync.getInstance().getPlayerListManager().getPlayerServers().get(targetPlayer).equalsIgnoreCase(targetServer.getName())) {
                    TridentSync.getInstance().getSyncManager().sendRequestToServer(player, targetServer,ConnectionType.TELEPORT_TO_PLAYER,targetPlayer);
                    return true;
                } else {
                    player.sendMessage(TridentUtils.language("player-is-not-here-anymore").replace("%name%", targetPlayer));
                    return false;
                }
            } else {
                player.sendMessage(TridentUtils.language("player-is-not-here-anymore").replace("%name%", targetPlayer));
                return false;
            }

        }
    }

    /**
     * Timed spawn teleport. On finish it hands off to the two-argument overload, which on a
     * non-spawn server starts its own 3-second server-change countdown. Example: seconds=5 on a
     * non-spawn server gives a 5-second count, then 3 more seconds before the switch.
     */
    public static boolean teleportPlayerToSpawn(Player player, Location location, int seconds) {
        if (TridentSync.getInstance().getTeleportManager().getTeleportingPlayers().containsKey(player.getName()))
            return false;
        CountdownTimer timer = new CountdownTimer(TridentSync.instance, seconds, () -> {
        }, () -> {
            // Removing the entry first lets the follow-up countdown register under the same name.
            TridentSync.getInstance().getTeleportManager().getTeleportingPlayers().remove(player.getName());
           teleportPlayerToSpawn(player, location);

        }, (t) -> {
            player.sendTitle(TridentUtils.secondColor(t.getSecondsLeft()) + t.getSecondsLeft(), TridentUtils.language("teleporting"), 0, 30, 0);
            SoundManager.playSound(player, Sound.BLOCK_NOTE_BLOCK_PLING, 1, 1.5f);
        });
        timer.scheduleTimer();
        TridentSync.getInstance().getTeleportManager().getTeleportingPlayers().put(player.getName(),timer);
        return true;
    }

    /**
     * Timed server switch using SERVER_CHANGE. If a countdown is already running it returns with
     * no value, so callers cannot tell the call was refused.
     */
    public static void teleportPlayertoServer(Player player, Server server, int seconds) {
        if (TridentSync.getInstance().getTeleportManager().getTeleportingPlayers().containsKey(player.getName()))
            return;
        CountdownTimer timer = new CountdownTimer(TridentSync.instance, seconds, () -> {
        }, () -> {
            TridentSync.getInstance().getTeleportManager().getTeleportingPlayers().remove(player.getName());
            TridentSync.getInstance().getSyncManager().sendRequestToServer(player, server, ConnectionType.SERVER_CHANGE);

        }, (t) -> {
            player.sendTitle(TridentUtils.secondColor(t.getSecondsLeft()) + t.getSecondsLeft(), TridentUtils.language("teleporting"), 0, 30, 0);
            SoundManager.playSound(player, Sound.BLOCK_NOTE_BLOCK_PLING, 1, 1.5f);
        });
        timer.scheduleTimer();
        TridentSync.getInstance().getTeleportManager().getTeleportingPlayers().put(player.getName(),timer);
    }

    /**
     * Local claim teleport. The enderman sound plays now, and the location string is parsed by
     * getLocationFromString only when the task runs 3 ticks later.
     */
    public static void teleportPlayerToClaim(Player player, String location) {
        SoundManager.playSound(player, Sound.ENTITY_ENDERMAN_TELEPORT, 1, 1f);
        Bukkit.getScheduler().runTaskLater(TridentSync.instance, new Runnable() {
            @Override
            public void run() {
                player.teleport(TridentUtils.getLocationFromString(location));
            }
        }, 3);

    }
    /**
     * Timed claim teleport. On finish, a server named SERVER_NAME teleports locally. Any other
     * server gets TELEPORT_TO_LOCATION carrying the raw location string.
     */
    public static void teleportPlayerToClaim(Player player, Server server, String location, int seconds) {
        if (TridentSync.getInstance().getTeleportManager().getTeleportingPlayers().containsKey(player.getName()))
            return;
        CountdownTimer timer = new CountdownTimer(TridentSync.instance, seconds, () -> {
        }, () -> {
            TridentSync.getInstance().getTeleportManager().getTeleportingPlayers().remove(player.getName());
            if (TridentSync.SERVER_NAME.equals(server.getName())) {
                teleportPlayerToClaim(player,location);
            }else {
                TridentSync.getInstance().getSyncManager().sendRequestToServer(player, server, ConnectionType.TELEPORT_TO_LOCATION,location);
            }
        }, (t) -> {
            player.sendTitle(TridentUtils.secondColor(t.getSecondsLeft()) + t.getSecondsLeft(), TridentUtils.language("teleporting"), 0, 30, 0);
            SoundManager.playSound(player, Sound.BLOCK_NOTE_BLOCK_PLING, 1, 1.5f);
        });
        timer.scheduleTimer();
        TridentSync.getInstance().getTeleportManager().getTeleportingPlayers().put(player.getName(),timer);
    }

    public static void warpPlayerToServer(Player player, String warpName, int seconds) {

        // The random spawn server is picked before the map check, so the pick happens even when
        // the call is refused. Random.nextInt throws IllegalArgumentException if no spawn server
        // is listed.
        List<Server> spawnServers = TridentSync.getInstance().getServerManager().getServer(ServerType.SPAWN);
        Random rand = new Random();
        Server selectedServer = spawnServers.get(rand.nextInt(spawnServers.size()));
        if (TridentSync.getInstance().getTeleportManager().getTeleportingPlayers().containsKey(player.getName()))
            return;
        CountdownTimer timer = new CountdownTimer(TridentSync.instance, seconds, () -> {
        }, () -> {
            TridentSync.getInstance().getTeleportManager().getTeleportingPlayers().remove(player.getName());
            // Only the warp name is sent with the WARP request; no location is resolved on this
            // server.
            TridentSync.getInstance().getSyncManager().sendRequestToServer(player, selectedServer, ConnectionType.WARP,warpName);

        }, (t) -> {
            player.sendTitle(TridentUtils.secondColor(t.getSecondsLeft()) + t.getSecondsLeft(), TridentUtils.language("teleporting"), 0, 30, 0);
            SoundManager.playSound(player, Sound.BLOCK_NOTE_BLOCK_PLING, 1, 1.5f);
        });
        timer.scheduleTimer();
        TridentSync.getInstance().getTeleportManager().getTeleportingPlayers().put(player.getName(),timer);
    }

    /**
     * On a spawn server, looks up the warp locally and returns silently if it is unknown. On any
     * other server it forwards to warpPlayerToServer with a fixed 3-second countdown.
     */
    public static void warpPlayer(Player player, String warpName) {
        if (TridentSync.SERVER_TYPE.equals(ServerType.SPAWN)) {
            Warp warp = TridentSync.getInstance().getWarpManager().getWarps().get(warpName);
            if (warp == null)
                return;
            SoundManager.playSound(player, Sound.ENTITY_ENDERMAN_TELEPORT, 1, 1f);
            Bukkit.getScheduler().runTaskLater(TridentSync.instance, new Runnable() {
                @Override
                public void run() {
                    player.teleport(warp.getLocation());
                }
            }, 3);
        }else {
            warpPlayerToServer(player,warpName,3);
        }
    }


    /**
     * On a spawn server, teleports to the given location 3 ticks after the sound. On any other
     * server the location is unused: the player is sent to a randomly chosen spawn server after a
     * 3-second countdown.
     */
    public static void teleportPlayerToSpawn(Player player, Location location) {
        if (TridentSync.SERVER_TYPE.equals(ServerType.SPAWN)) {
            SoundManager.playSound(player, Sound.ENTITY_ENDERMAN_TELEPORT, 1, 1f);
            Bukkit.getScheduler().runTaskLater(TridentSync.instance, new Runnable() {
                @Override
                public void run() {
                    player.teleport(location);
                }
            }, 3);
        }else {
            List<Server> spawnServers = TridentSync.getInstance().getServerManager().getServer(ServerType.SPAWN);
            Random rand = new Random();
            // As in warpPlayerToServer, nextInt throws if the spawn server list is empty.
            Server selectedServer = spawnServers.get(rand.nextInt(spawnServers.size()));
            teleportPlayertoServer(player,selectedServer,3);
        }
    }

    /**
     * Timed local teleport to a fixed location. There is no server check and no arrival sound.
     */
    public static void teleportPlayer(Player player, Location location, int seconds) {
        if (TridentSync.getInstance().getTeleportManager().getTeleportingPlayers().containsKey(player.getName()))
            return;
        CountdownTimer timer = new CountdownTimer(TridentSync.instance, seconds, () -> {
        }, () -> {
            TridentSync.getInstance().getTeleportManager().getTeleportingPlayers().remove(player.getName());
            player.teleport(location);

        }, (t) -> {
            player.sendTitle(TridentUtils.secondColor(t.getSecondsLeft()) + t.getSecondsLeft(), TridentUtils.language("teleporting"), 0, 30, 0);
            SoundManager.playSound(player, Sound.BLOCK_NOTE_BLOCK_PLING, 1, 1.5f);
        });
        timer.scheduleTimer();
        TridentSync.getInstance().getTeleportManager().getTeleportingPlayers().put(player.getName(),timer);
    }
    /**
     * Immediate teleport with no countdown, no sound and no teleporting-map check.
     */
    public static void teleportPlayer(Player player, Location location) {
        player.teleport(location);
    }

    /**
     * Stops the player's countdown, drops its map entry and shows the cancelled title with an
     * anvil sound. Does nothing if no countdown is registered.
     */
    public static void cancelTeleportation(Player player) {
        if (TridentSync.getInstance().getTeleportManager().getTeleportingPlayers().containsKey(player.getName())) {
            TridentSync.getInstance().getTeleportManager().getTeleportingPlayers().get(player.getName()).cancel();
            TridentSync.getInstance().getTeleportManager().getTeleportingPlayers().remove(player.getName());
            player.sendTitle(TridentUtils.addColors("&4&l❌"),TridentUtils.language("teleporting-cancelled"),0,30,0);
            SoundManager.playSound(player, Sound.BLOCK_ANVIL_LAND,1,2);
        }
    }
}
