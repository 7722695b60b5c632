/*
 * Implements a reply shortcut. The sender's remembered last message partner, set by
 * PrivateMessageCommand.processCommand, becomes the target, and all arguments form the message.
 * The message then goes through the same checks and publishing as a normal private message.
 */
package tc.trident.sync.chat.commands;

import org.apache.commons.lang.StringUtils;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

import tc.trident.sync.TridentSync;
import tc.trident.sync.player.PlayerData;
import tc.trident.sync.utils.TridentUtils;

public class ReplyCommand implements CommandExecutor {

    private final TridentSync plugin;

    public ReplyCommand(TridentSync plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        PlayerData playerData = plugin.getPlayerManager().getPlayerData(sender.getName());
        // Returning false here and below also makes Bukkit print the command's usage line after
        // any custom message.
        if (playerData == null) return false;
        Player player = playerData.getPlayer();

        // Player's last message player is null
        if (playerData.getLastMessagePlayer() == null) {
            player.sendMessage(TridentUtils.addColors("&2SurvivalTC &8» &cKomutu kullanmadan önce mesaj göndermen gerekiyor."));
            return false;
        }

        // Command usage
        if (args.length < 1) {
            player.sendMessage(TridentUtils.addColors("&2SurvivalTC &8» &4Kullanım: &c/r <mesaj>"));
            return false;
        }

        // Processing the command.
        String message = StringUtils.join(args, " ");
        // Sending again records the same partner, so repeated replies keep going to the same
        // player.
        PrivateMessageCommand.processCommand(player, playerData.getLastMessagePlayer(), message);
        return true;
    }
}
