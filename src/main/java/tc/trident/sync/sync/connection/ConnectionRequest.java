/*
 * Holds the state a player carries when connecting to a server: inventory, hotbar slot, hunger
 * values, health, game mode, experience, potion effects, and several serialized strings and
 * metadata. The player name is fixed at construction. Everything else is filled in through setters
 * and read back through getters, so a reader sees zero or null for any field the producer never
 * set. The chosen constructor decides the initial connection type, and setConnectionType can
 * replace it later.
 */
package tc.trident.sync.sync.connection;

import java.util.Collection;
import java.util.Map;

import org.bukkit.GameMode;
import org.bukkit.potion.PotionEffect;

import tc.trident.sync.player.PlayerData;

public class ConnectionRequest {
    private final String playerName;
    /**
     * Stays null when built with the name-only constructor; only the three-argument constructor
     * sets it and serverName.
     */
    private PlayerData playerData;
    private String serverName;

    private String inventoryString;
    /**
     * Primitive fields like this one read as 0 until set, so a 0 cannot tell an unset value from a
     * real zero.
     */
    private int selectedHotbar;
    private int foodLevel;
    private float exhaustion;
    private float saturation;
    private double health;
    private GameMode gameMode;
    private String playerDataString;

    private String horsesString;
    private String lonca;
    /**
     * The setter keeps the caller's map reference, so later changes to that map show through
     * getPlayerDataMeta.
     */
    private Map<String, String> playerDataMeta;

    private String replyMessageUser;
    private float experience;
    private int level;

    /**
     * Always non-null right after construction, because both constructors assign a constant;
     * setConnectionType may still overwrite it with any value.
     */
    private ConnectionType connectionType;

    private String connectionData;

    private Collection<PotionEffect> activePotions;

    /**
     * Used for a move between servers: records the player data and the target server name, and
     * marks the request SERVER_CHANGE.
     */
    public ConnectionRequest(String playerName, PlayerData playerData, String serverName) {
        this.playerName = playerName;
        this.playerData = playerData;
        this.serverName = serverName;
        this.connectionType = ConnectionType.SERVER_CHANGE;
    }
    /**
     * Used for a plain join: only the name is known, so every other field starts unset and the
     * type is JOIN_SERVER.
     */
    public ConnectionRequest(String playerName) {
        this.playerName = playerName;
        this.connectionType = ConnectionType.JOIN_SERVER;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getServerName() {
        return serverName;
    }

    public PlayerData getPlayerData() {
        return playerData;
    }

    public float getExperience() {
        return experience;
    }

    public void setExperience(float experience) {
        this.experience = experience;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public void setPlayerDataMeta(Map<String, String> playerDataMeta) {
        this.playerDataMeta = playerDataMeta;
    }

    public Map<String, String> getPlayerDataMeta() {
        return playerDataMeta;
    }

    public void setInventoryString(String inventoryString) {
        this.inventoryString = inventoryString;
    }

    public String getInventoryString() {
        return inventoryString;
    }

    public void setSelectedHotbar(int selectedHotbar) {
        this.selectedHotbar = selectedHotbar;
    }

    public int getSelectedHotbar() {
        return selectedHotbar;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public float getExhaustion() {
        return exhaustion;
    }

    public void setExhaustion(float exhaustion) {
        this.exhaustion = exhaustion;
    }

    public float getSaturation() {
        return saturation;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setLonca(String lonca) {
        this.lonca = lonca;
    }

    public String getLonca() {
        return lonca;
    }

    public void setHorsesString(String horsesString) {
        this.horsesString = horsesString;
    }

    public String getHorsesString() {
        return horsesString;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    /**
     * Stores the collection reference as given, so changes the caller makes to it afterwards are
     * what getActivePotions returns.
     */
    public void setActivePotions(Collection<PotionEffect> activePotions) {
        this.activePotions = activePotions;
    }

    public Collection<PotionEffect> getActivePotions() {
        return activePotions;
    }

    public void setConnectionType(ConnectionType connectionType) {
        this.connectionType = connectionType;
    }

    public void setConnectionData(String connectionData) {
        this.connectionData = connectionData;
    }

    public String getConnectionData() {
        return connectionData;
    }

    public ConnectionType getConnectionType() {
        return connectionType;
    }

    public void setPlayerDataString(String playerDataString) {
        this.playerDataString = playerDataString;
    }

    public String getPlayerDataString() {
        return playerDataString;
    }

    public void setHealth(double health) {
        this.health = health;
    }

    public double getHealth() {
        return health;
    }
}
