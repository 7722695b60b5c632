/*
 * Flips the "MsgToggle" entry in a player's PlayerData, stored as the text "true" or "false", and
 * tells the player the new setting. toggle is public and static, so it can also be called with an
 * explicit status.
 */
package tc.trident.sync.chat.commands;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

import tc.trident.sync.TridentSync;
import tc.trident.sync.player.PlayerData;

public class ToggleMsgCommand implements CommandExecutor {

    private final TridentSync plugin;

    public ToggleMsgCommand(TridentSync plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        PlayerData playerData = plugin.getPlayerManager().getPlayerData(sender.getName());
        // Senders without loaded PlayerData on this server get false, and Bukkit then shows the
        // usage text.
        if (playerData == null) return false;

        // If player has data about MsgToggle
        if (playerData.hasPlayerData("MsgToggle")) {
            // parseBoolean gives false for anything other than "true" (ignoring case), so an
            // unexpected stored value is switched to on.
            boolean isActive = Boolean.parseBoolean(playerData.getPlayerData("MsgToggle"));
            // If active toggle status will be false, if inActive toggle status will be true.
            toggle(playerData, !isActive);
        } else {
            // With no stored value, the first use writes "false", so an absent entry behaves as on
            // and the first use turns it off.
            toggle(playerData, false);
        }

        return true;
    }

    public static void toggle(PlayerData playerData, boolean status) {
        // If status true player should recive messages
        if (status) {
            playerData.setPlayerData("MsgToggle", "true");
            playerData.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&2SurvivalTC &8» &7Mesaj alma ayarınızı &aaçık &7olarak güncellediniz."));
        } else {
            playerData.setPlayerData("MsgToggle", "false");
            playerData.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&2SurvivalTC &8» &7Mesaj alma ayarınızı &ckapalı &7olarak güncellediniz."));
        }
    }
}
