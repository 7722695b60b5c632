/*
 * Sends private messages across servers. Command arguments, or the /msg intercepted by the chat
 * listener, reach processCommand, which checks the target and formats the receiver's and sender's
 * copies from language keys. It publishes the receiver's copy on "sPlayerPrivateMessage" and
 * records the target as the sender's last partner so ReplyCommand can reuse it. Tab completion
 * offers online names from the player list manager.
 */
package tc.trident.sync.chat.commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import tc.trident.sync.TridentSync;
import tc.trident.sync.player.PlayerData;
import tc.trident.sync.playerlist.PlayerListManager;
import tc.trident.sync.sound.SoundManager;
import tc.trident.sync.utils.TridentUtils;

public class PrivateMessageCommand implements CommandExecutor, TabCompleter {

    private final TridentSync plugin;

    public PrivateMessageCommand(TridentSync plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender commandSender, @NotNull Command command, @NotNull String s, @NotNull String[] args) {
        // Console senders get false, which makes Bukkit show the command's usage text.
        if (!(commandSender instanceof Player)) return false;
        processCommand((Player) commandSender, args);
        return true;
    }

    public static void processCommand(Player player, String[] args) {
        // A target plus at least one word is required; for example, ["Bob", "hi", "there"] gives
        // target "Bob" and message "hi there".
        if (args.length < 2) {
            player.sendMessage(TridentUtils.language("msg-command-usage"));
            return;
        }
        String reciverName = args[0];
        String message = StringUtils.join(Arrays.copyOfRange(args, 1, args.length), " ");

        processCommand(player, reciverName, message);
    }

    public static void processCommand(Player player, String target, String message) {
        // Self-messaging is compared ignoring case, so "steve" is refused for Steve; both refusals
        // play an anvil sound.
        if (target.equalsIgnoreCase(player.getName())) {
            player.sendMessage(TridentUtils.language("you-cannot-message-yourself"));
            SoundManager.playSound(player, Sound.BLOCK_ANVIL_LAND, 1.0f, 1.0f);
            return;
        }

        // Presence comes from the player list manager, not from Bukkit's local player list.
        if (!TridentSync.getInstance().getPlayerListManager().isOnline(target)) {
            player.sendMessage(TridentUtils.language("player-is-not-online").replace("%name%", target));
            SoundManager.playSound(player, Sound.BLOCK_ANVIL_LAND, 1.0f, 1.0f);
            return;
        }

        // The receiver's copy is formatted here. The message object carries the target by name,
        // along with the sender's UUID and name (for refusals) and a sound.
        String reciverMessage = TridentUtils.language("msg-format-reciver").replace("%sender%", player.getName()).replace("%message%", message);
        String senderMessage = TridentUtils.language("msg-format-sender").replace("%reciver%", target).replace("%message%", message);
        PlayerListManager.PrivateMessage privateMessage = new PlayerListManager.PrivateMessage(target, reciverMessage, player.getUniqueId(), player.getName(), Sound.BLOCK_NOTE_BLOCK_PLING);
        TridentSync.getInstance().getRedis().getChannel("sPlayerPrivateMessage", PlayerListManager.PrivateMessage.class).sendMessage(privateMessage);
        // The sender's copy is shown locally right after publishing, without waiting for anything
        // from the receiver's side.
        player.sendMessage(senderMessage);

        PlayerData playerData = TridentSync.getInstance().getPlayerManager().getPlayerData(player.getName());

        // Only players with loaded PlayerData get a reply partner, stored as the name exactly as
        // it was typed.
        if (playerData != null)
            playerData.setLastMessagePlayer(target);
    }

    @Override
    public @Nullable List<String> onTabComplete(@NotNull CommandSender commandSender, @NotNull Command command, @NotNull String s, @NotNull String[] args) {
        // Only the first argument is completed, by prefix ignoring case, so "al" matches "Alex";
        // later arguments get an empty list.
        if (args.length == 1) {
            List<String> playernames = new ArrayList<>();
            plugin.getPlayerListManager().getOnlinePlayers().stream()
                    .filter(playerName -> playerName.toLowerCase().startsWith(args[0].toLowerCase()))
                    .forEach(playernames::add);

            return playernames;
        }
        return Collections.emptyList();
    }
}
