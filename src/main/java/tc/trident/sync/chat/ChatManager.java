/*
 * Loads one ChatGroup per key under "chat-manager.groups", reading its chat-color, prefix and
 * suffix strings, and keeps them by key. It then registers ChatListener, which looks groups up by
 * Vault primary-group name.
 */
package tc.trident.sync.chat;

import java.util.HashMap;

import org.bukkit.Bukkit;

import tc.trident.sync.TridentSync;

public class ChatManager {

    private final TridentSync plugin;
    private final HashMap<String, ChatGroup> chatGroups = new HashMap<>();

    public ChatManager(TridentSync plugin) {
        this.plugin = plugin;
        for (String groupName : TridentSync.getConfiguration().getConfigurationSection("chat-manager.groups").getKeys(false)) {
            ChatGroup group = new ChatGroup(groupName);
            group.setChatColor(TridentSync.getConfiguration().getString("chat-manager.groups." + groupName + ".chat-color"));
            group.setPrefix(TridentSync.getConfiguration().getString("chat-manager.groups." + groupName + ".prefix"));
            group.setSuffix(TridentSync.getConfiguration().getString("chat-manager.groups." + groupName + ".suffix"));
            Bukkit.getLogger().info("[Chat-Manager] Loaded group: " + groupName);
            chatGroups.put(groupName, group);
        }
        // Registered after the loop so the map is filled before the first chat event arrives; the
        // listener's constructor also subscribes to the chat channel.
        Bukkit.getPluginManager().registerEvents(new ChatListener(plugin), plugin);
    }

    public HashMap<String, ChatGroup> getChatGroups() {
        return chatGroups;
    }
}
