/*
 * Saves an admin's current inventory as the stored starting inventory. The contents are serialized
 * to Base64, written under "start-inventory" in the plugin data file, and the file is saved
 * straight away.
 */
package tc.trident.sync.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

import tc.trident.sync.TridentSync;
import tc.trident.sync.server.ServerType;
import tc.trident.sync.utils.InventoryUtils;
import tc.trident.sync.utils.TridentUtils;

public class SaveStartingInventoryCommand implements CommandExecutor {

    private final TridentSync plugin;

    public SaveStartingInventoryCommand(TridentSync plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player))
            return false;
        // Players lacking "survivaltc.admin" get no message, and the true return suppresses
        // Bukkit's usage text.
        if (sender.hasPermission("survivaltc.admin")) {
            Player player = (Player) sender;
            // The save only runs on a SPAWN-type server; elsewhere the player gets an error
            // message instead.
            if (TridentSync.SERVER_TYPE.equals(ServerType.SPAWN)) {
                String inventory = InventoryUtils.itemStackArrayToBase64(player.getInventory().getContents());
                TridentSync.getData().set("start-inventory", inventory);
                TridentSync.getData().save();
                player.sendMessage(TridentUtils.addColors("&2SurvivalTC &8» &aBaşlangıç envanteri başarıyla kaydedildi!"));
            } else {
                player.sendMessage(TridentUtils.addColors("&2SurvivalTC &8» &cBu komutu sadece şehir dünyalarında kullanabilirsin."));
            }
        }
        return true;
    }
}
