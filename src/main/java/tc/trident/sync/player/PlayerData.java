/*
 * Mutable record for one player: a name, a string key/value store, a horse list and a
 * lastMessagePlayer string. PlayerManager keys its map by getPlayername(). The map and list start
 * empty, and the name stays null until setPlayername runs.
 */
package tc.trident.sync.player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import tc.trident.sync.horse.TCHorse;

public class PlayerData {
    private String playername;
    private Map<String, String> playerDatas;
    private List<TCHorse> horses;

    private String lastMessagePlayer;

    public PlayerData() {
        this.playerDatas = new HashMap<>();
        this.horses = new ArrayList<>();
        this.lastMessagePlayer = null;
    }

    public void setPlayername(String playername) {
        this.playername = playername;
    }

    public String getPlayername() {
        return playername;
    }

    /**
     * Bukkit returns null when no online player has exactly this name, so callers must handle
     * null.
     */
    public Player getPlayer() {
        return Bukkit.getPlayerExact(getPlayername());
    }

    /**
     * Returns the live list, so caller edits change this record. setHorses stores the given
     * reference.
     */
    public List<TCHorse> getHorses() {
        return horses;
    }

    public void setHorses(List<TCHorse> horses) {
        this.horses = horses;
    }

    public void setPlayerData(String key, String value) {
        playerDatas.put(key, value);
    }

    /**
     * With the default HashMap, a key stored with a null value makes this true while getPlayerData
     * returns null. Use this method to tell an absent key from a null value.
     */
    public boolean hasPlayerData(String key) {
        return playerDatas.containsKey(key);
    }

    public String getPlayerData(String key) {
        return playerDatas.get(key);
    }

    public Map<String, String> getPlayerDatas() {
        return playerDatas;
    }

    public void setPlayerDatas(Map<String, String> playerDatas) {
        this.playerDatas = playerDatas;
    }

    public String removePlayerData(String key) {
        return playerDatas.remove(key);
    }

    public String getLastMessagePlayer() {
        return lastMessagePlayer;
    }

    public void setLastMessagePlayer(String lastMessagePlayer) {
        this.lastMessagePlayer = lastMessagePlayer;
    }
}
