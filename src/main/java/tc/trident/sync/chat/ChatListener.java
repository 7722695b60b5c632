/*
 * Bridges local chat to a Redis channel so every subscribed server shows the same lines, and
 * diverts the private-message commands to PrivateMessageCommand. Chat events are cancelled
 * locally, formatted with the sender's Vault primary group, then published on "sPlayerChat". The
 * constructor registers an agent on that same channel that broadcasts each received message.
 */
package tc.trident.sync.chat;

import java.util.Arrays;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

import tc.trident.sync.TridentSync;
import tc.trident.sync.chat.commands.PrivateMessageCommand;
import tc.trident.sync.utils.TridentUtils;

public class ChatListener implements Listener {

    private final TridentSync plugin;

    public ChatListener(TridentSync plugin) {
        this.plugin = plugin;
        globalChatListener();
    }

    @EventHandler
    public void command(PlayerCommandPreprocessEvent e) {
        String command = e.getMessage().toLowerCase().split(" ")[0];
        if (command.equalsIgnoreCase("/msg") || command.equalsIgnoreCase("/w") || command.equalsIgnoreCase("/tell")) {
            // Example: "/msg Bob hi there" splits to ["/msg", "Bob", "hi", "there"], and the copy
            // drops the command to give ["Bob", "hi", "there"]. Cancelling stops the server from
            // also running its own handler for the command.
            String[] args = e.getMessage().split(" ");
            args = Arrays.copyOfRange(args, 1, args.length);
            PrivateMessageCommand.processCommand(e.getPlayer(), args);
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void playerAsyncChatListener(AsyncPlayerChatEvent e) {
        if (e.isCancelled()) return;
        Player player = e.getPlayer();
        String message = e.getMessage();

        String groupName = "default";
        if (plugin.getVaultHook().getPermissions().getPrimaryGroup(player) != null)
            groupName = plugin.getVaultHook().getPermissions().getPrimaryGroup(player);
        // An unknown primary group falls back to the entry keyed "default".
        ChatGroup group = plugin.getChatManager().getChatGroups().getOrDefault(groupName, plugin.getChatManager().getChatGroups().get("default"));
        // Placeholders are expanded on the format before the name and message go in, so text typed
        // by the player is never run through PlaceholderAPI. [P] and [M] only mark where the name
        // and message are inserted.
        String format = PlaceholderAPI.setPlaceholders(player, group.getPrefix() + "[P]" + group.getSuffix() + group.getChatColor() + "[M]");
        if (player.hasPermission("survivaltc.chatcolor"))
            message = TridentUtils.addColors(message);
        // Cancelled for everyone so the line only appears through the Redis broadcast. A message
        // that is empty once braces are stripped, such as "{}", is dropped with no feedback.
        e.setCancelled(true);
        if (message.replace("{", "").replace("}", "").isEmpty()) return;
        plugin.getRedis().getChannel("sPlayerChat", ChatMessage.class).sendMessage(new ChatMessage(TridentUtils.addColors(format).replace("[P]", player.getName()).replace("[M]", message)));
    }

    public void globalChatListener() {
        plugin.getRedis().getChannel("sPlayerChat", ChatMessage.class).newAgent()
                .addListener((channelAgent, chatMessage) -> Bukkit.broadcastMessage(chatMessage.getMessage()));
    }

    public static class ChatMessage {
        private final String message;

        public ChatMessage(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
