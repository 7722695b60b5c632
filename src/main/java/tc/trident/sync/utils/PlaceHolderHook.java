/*
 * PlaceholderAPI expansion registered under "survival", answering %survival_server%,
 * %survival_msg_status% and %survival_teleport_status%. The server placeholder returns this
 * server's display name. Both status placeholders read a stored toggle from the player's data and
 * render a green &aAçık or a red &cKapalı, treating missing data or a missing key as on. Any other
 * identifier gets null.
 */
package tc.trident.sync.utils;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;

import tc.trident.sync.TridentSync;
import tc.trident.sync.player.PlayerData;
import tc.trident.sync.server.ServerManager;

public class PlaceHolderHook extends PlaceholderExpansion {

    private final TridentSync plugin;

    public PlaceHolderHook(TridentSync plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getIdentifier() {
        return "survival";
    }

    @Override
    public String getAuthor() {
        return "SampleDev";
    }

    @Override
    public String getVersion() {
        return "1.0.0";
    }

    @Override
    public String onPlaceholderRequest(Player player, String identifier) {

        // Identifiers match case-insensitively, so SERVER works too.
        if (identifier.equalsIgnoreCase("server"))
            return ServerManager.getThisServer().getDisplayname();

        if (identifier.equalsIgnoreCase("msg_status")) {
            PlayerData playerData = TridentSync.getInstance().getPlayerManager().getPlayerData(player.getName());
            if (playerData == null) {
                return "&aAçık";
            } else if (playerData.hasPlayerData("MsgToggle")) {
                // Boolean.parseBoolean is true only for "true" in any letter case, so a stored
                // "yes" or any other value shows as off.
                boolean isActive = Boolean.parseBoolean(playerData.getPlayerData("MsgToggle"));
                if (isActive) {
                    return "&aAçık";
                } else {
                    return "&cKapalı";
                }
            } else {
                return "&aAçık";
            }
        }

        if (identifier.equalsIgnoreCase("teleport_status")) {
            PlayerData playerData = TridentSync.getInstance().getPlayerManager().getPlayerData(player.getName());
            if (playerData == null) {
                return "&aAçık";
            } else if (playerData.hasPlayerData("TpaToggle")) {
                // Same rule as msg_status, applied to the TpaToggle key.
                boolean isActive = Boolean.parseBoolean(playerData.getPlayerData("TpaToggle"));
                if (isActive) {
                    return "&aAçık";
                } else {
                    return "&cKapalı";
                }
            } else {
                return "&aAçık";
            }
        }

        return null;
    }

}
