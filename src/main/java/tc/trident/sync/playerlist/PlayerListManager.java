/*
 * Keeps this server's view of which players are online across the network and publishes private
 * messages on the "sPlayerPrivateMessage" channel. The constructor registers PlayerListListener
 * and then announces every local player on "sPlayerJoin". That listener fills onlinePlayers and
 * playerServers from the Redis join and leave messages. It also reads playerServers to ignore a
 * leave message whose server no longer matches the player's latest join.
 */
package tc.trident.sync.playerlist;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Sound;

import tc.trident.sync.TridentSync;

public class PlayerListManager {

    private final TridentSync plugin;
    /**
     * Player names in the order they were added; addPlayer keeps each name at most once by exact
     * match.
     */
    private final List<String> onlinePlayers;
    /**
     * Maps a player name to the server named in that player's latest join message;
     * PlayerListListener writes and removes the entries.
     */
    private final HashMap<String, String> playerServers;

    public PlayerListManager(final TridentSync plugin) {
        this.onlinePlayers = new ArrayList<>();
        this.playerServers = new HashMap<>();
        this.plugin = plugin;

        // The listener subscribes to its Redis channels in its own constructor, so that happens
        // here, before the local players are announced below.
        Bukkit.getPluginManager().registerEvents(new PlayerListListener(plugin), plugin);

        // Announces each player already on this server in the same "name;server" form used on
        // join, so players who were online before this manager existed also reach the list.
        Bukkit.getOnlinePlayers().forEach(player -> {
            plugin.getRedis().getChannel("sPlayerJoin", String.class)
                    .sendMessage(player.getName() + ";" + TridentSync.SERVER_NAME);
        });
    }

    /**
     * @return Sunucu üzerindeki sunuculardaki oyuncuları döndürür.
     */
    public List<String> getOnlinePlayers() {
        // Returns the live list, not a copy; ConnectCommand hands it straight to tab completion.
        return onlinePlayers;
    }

    public HashMap<String, String> getPlayerServers() {
        return playerServers;
    }

    /**
     * Bir oyuncuyu çevrimiçi olan listeye ekler
     *
     * @param playerName Çevrimiçi listeye eklenmek istenen kişi
     */
    public void addPlayer(String playerName) {
        // The check is exact and case-sensitive, unlike isOnline, so names that differ only in
        // case can both be stored.
        if(onlinePlayers.contains(playerName)) return;

        onlinePlayers.add(playerName);
    }

    /**
     * Bir oyuncuyu çevrimiçi listeden kaldırır.
     *
     * @param playerName Çevrimiçi listeden kaldırılmak istenen kişi.
     */
    public void removePlayer(final String playerName) {
        // Removes only the first matching entry; addPlayer's duplicate check makes one removal
        // enough.
        onlinePlayers.remove(playerName);
    }

    /**
     * Belirtilen oyuncu, Sunucu üzeri çevrimiçi bir oyuncu mu?
     *
     * @param playerName Oyuncu
     * @return Evet ise, true
     */
    public boolean isOnline(final String playerName) {
        // Matches without regard to case, so "Steve" counts as online when "steve" was added.
        return onlinePlayers.stream().anyMatch(playerName::equalsIgnoreCase);
    }



    /**
     * Payload for the private message channel; any field a constructor does not take is set to
     * null, so receivers must handle a missing sound or sender.
     */
    public static class PrivateMessage {

        public final String playerName;
        public final String message;
        public final Sound sound;
        public final String senderName;
        public final UUID senderUUID;

        public PrivateMessage(String playerName, String message, UUID senderUUID, String senderName) {
            this.playerName = playerName;
            this.message = message;
            this.sound = null;
            this.senderUUID = senderUUID;
            this.senderName = senderName;
        }

        public PrivateMessage(String playerName, String message) {
            this.playerName = playerName;
            this.message = message;
            this.sound = null;
            this.senderUUID = null;
            this.senderName = null;
        }

        public PrivateMessage(String playerName, String message, Sound sound) {
            this.playerName = playerName;
            this.message = message;
            this.sound = sound;
            this.senderUUID = null;
            this.senderName = null;
        }

        public PrivateMessage(String playerName, String message, UUID senderUUID, String senderName, Sound sound) {
            this.playerName = playerName;
            this.message = message;
            this.sound = sound;
            this.senderUUID = senderUUID;
            this.senderName = senderName;
        }
    }

    /**
     * Each overload publishes one PrivateMessage built with the matching constructor; the
     * recipient is only named here and is not looked up.
     */
    public void sendMessage(String playerName, String message, UUID senderUUID, String senderName) {
        plugin.getRedis().getChannel("sPlayerPrivateMessage", PrivateMessage.class)
                .sendMessage(new PrivateMessage(playerName, message, senderUUID, senderName));
    }

    public void sendMessage(String playerName, String message) {
        plugin.getRedis().getChannel("sPlayerPrivateMessage", PrivateMessage.class)
                .sendMessage(new PrivateMessage(playerName, message));
    }

    public void sendMessage(String playerName, String message, Sound sound) {
        plugin.getRedis().getChannel("sPlayerPrivateMessage", PrivateMessage.class)
                .sendMessage(new PrivateMessage(playerName, message, sound));
    }
}
