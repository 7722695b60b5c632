/*
 * Holds each player's PlayerData in memory, in a map keyed by exact, case-sensitive name. Every
 * insert path does nothing when the name is already present, so the first entry wins until
 * unLoadPlayerData removes it.
 */
package tc.trident.sync.player;

import java.util.HashMap;

import org.bukkit.entity.Player;

import tc.trident.sync.TridentSync;

public class PlayerManager {

    TridentSync plugin;

    private HashMap<String, PlayerData> playerDataHashMap;

    public PlayerManager(TridentSync plugin) {
        this.plugin = plugin;
        this.playerDataHashMap = new HashMap<>();
    }

    public PlayerData getPlayerData(String playerName) {
        return playerDataHashMap.get(playerName);
    }

    public void loadPlayerData(Player player) {
        loadPlayerData(player.getName());
    }

    /**
     * create new player data and mark the player as synced
     */
    public void loadPlayerData(String playerName) {
        // Because of this early return, a name first added by addWaitingPlayerData or the
        // PlayerData overload is never marked as synced here.
        if (playerDataHashMap.containsKey(playerName)) return;

        PlayerData playerData = new PlayerData();
        playerData.setPlayername(playerName);
        plugin.getSyncManager().getSyncedPlayers().add(playerName);
        playerDataHashMap.put(playerName, playerData);
    }

    public void loadPlayerData(PlayerData playerData) {
        if (playerDataHashMap.containsKey(playerData.getPlayername())) return;
        playerDataHashMap.put(playerData.getPlayername(), playerData);
    }

    /**
     * Like loadPlayerData(String), but it does not add the name to the sync manager's synced
     * players.
     */
    public void addWaitingPlayerData(String playerName) {
        if (playerDataHashMap.containsKey(playerName)) return;

        PlayerData playerData = new PlayerData();
        playerData.setPlayername(playerName);
        playerDataHashMap.put(playerName, playerData);

    }

    public boolean hasPlayerData(String playerName) {
        return playerDataHashMap.containsKey(playerName);
    }

    public void unLoadPlayerData(Player player) {
        // Only the map entry is removed. The name is not taken out of the synced players here.
        if (!playerDataHashMap.containsKey(player.getName())) return;
        playerDataHashMap.remove(player.getName());
    }

}
