/*
 * Flips a player's stored TpaToggle setting between "true" and "false" and tells them the new
 * state.
 */
package tc.trident.sync.teleport;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

import tc.trident.sync.TridentSync;
import tc.trident.sync.player.PlayerData;

public class TpToggleCommand implements CommandExecutor {
    private final TridentSync plugin;

    public TpToggleCommand(TridentSync plugin) {
        this.plugin = plugin;
    }
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String s, @NotNull String[] args) {
        // Data is looked up by sender name. A sender with no loaded data gets false and nothing
        // changes.
        PlayerData playerData = plugin.getPlayerManager().getPlayerData(sender.getName());
        if (playerData == null)
            return false;
        // Boolean.parseBoolean treats anything but "true" (ignoring case) as off, so such a value
        // flips to on. A player with no stored value is set to off on first use.
        if (playerData.hasPlayerData("TpaToggle")) {
            boolean isActive = Boolean.parseBoolean(playerData.getPlayerData("TpaToggle"));
            toggle(playerData,!isActive);
        }else {
            toggle(playerData,false);
        }
        return true;
    }

    /**
     * Writes the status as a string and messages the player returned by getPlayer.
     */
    public static void toggle(PlayerData playerData, boolean status) {
        if (status) { // açık
            playerData.setPlayerData("TpaToggle","true");
            playerData.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&',"&2SurvivalTC &8» &7Tpa isteği alma ayarınızı &aaçık &7olarak güncellediniz."));
        } else { //kapalı
            playerData.setPlayerData("TpaToggle","false");
            playerData.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&',"&2SurvivalTC &8» &7Tpa isteği alma ayarınızı &ckapalı &7olarak güncellediniz."));
        }
    }
}
