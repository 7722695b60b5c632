/*
 * Lists the sender's VIP groups and how long each lasts. For every key under "vip-time.groups"
 * that the sender holds as "group.<key>", the LuckPerms expiry placeholder is expanded through
 * PlaceholderAPI, its unit letters are replaced with words, and the "vip-time.yes-vip" line is
 * filled in. A header precedes the first such line, and "vip-time.no-vip" is sent when none was
 * shown.
 */
package tc.trident.sync.commands;

import java.util.Locale;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

import tc.trident.sync.TridentSync;

public class VIPTimeCommand implements CommandExecutor{

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String s, @NotNull String[] args) {
        boolean isVIP = false;
        for(String groupName : TridentSync.getConfiguration().getConfigurationSection("vip-time.groups").getKeys(false)) {
            String groupDisplayName = TridentSync.getConfiguration().getString("vip-time.groups." + groupName);
            // The key is lowercased only for the permission and placeholder, after its display
            // name was read using the key as written.
            groupName = groupName.toLowerCase(Locale.ROOT);

            if(sender.hasPermission("group." + groupName)) {
                final String time = PlaceholderAPI.setPlaceholders((Player) sender, "%luckperms_group_expiry_time_" + groupName + "%");

                // Order matters because later letters appear in earlier results: "1d 2h" becomes
                // "1gün 2h", then "1gün 2sa". Because "s" runs before "h", the "s" of "sa" is not
                // replaced again.
                String formattedtime = time.replace("y", "yıl").replace("mo", "ay")
                .replace("d", "gün").replace("s", "sn")
                .replace("h", "sa").replace("w", "hafta")
                .replace("m", "dk");

                // An empty expansion skips the group, and the header is printed only before the
                // first group that is shown.
                if(!time.isEmpty()) {
                    if(!isVIP) {
                        // Empty strings send blank lines as spacing around the header.
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ""));
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6&l• Mevcut VIP Hesaplarınız"));
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ""));
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7• Kullanıcı Adı: &e" + ((Player) sender).getDisplayName()));
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ""));
                    }

                    String yesvip = TridentSync.getConfiguration().getString("vip-time.yes-vip").replace("%vip-prefix%", groupDisplayName).replace("%vip-time%", formattedtime);
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', yesvip));
                    isVIP = true;
                }
            }
        }

        if(!isVIP)
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', TridentSync.getConfiguration().getString("vip-time.no-vip")));
        else sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ""));
        return true;
    }
}
