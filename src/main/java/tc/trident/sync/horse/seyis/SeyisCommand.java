/*
 * Handles the stable command by opening the main stable menu, but only when this server runs as
 * the SPAWN type. On any other server type it sends the "seyis-sadece-sehir" language message
 * instead. The menu is built here rather than through SeyisMenu.open: it has the same id but the
 * shorter title "Seyis".
 */
package tc.trident.sync.horse.seyis;

import fr.minuskube.inv.SmartInventory;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

import tc.trident.sync.TridentSync;
import tc.trident.sync.player.PlayerData;
import tc.trident.sync.server.ServerType;
import tc.trident.sync.utils.TridentUtils;

public class SeyisCommand implements CommandExecutor {

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // Non-player senders get false, which Bukkit answers with the command's usage text.
        if (!(sender instanceof Player player)) return false;
        if (TridentSync.SERVER_TYPE.equals(ServerType.SPAWN)) {
            PlayerData playerData = TridentSync.instance.getPlayerManager().getPlayerData(player.getName());
            // A player with no loaded PlayerData also gets false and no menu.
            if (playerData == null) return false;
            SmartInventory.builder()
                    .id("seyisMenu")
                    .provider(new SeyisMenu())
                    .size(3, 9)
                    .title(TridentUtils.addColors("&0Seyis"))
                    .build().open(player);
        } else {
            player.sendMessage(TridentUtils.language("seyis-sadece-sehir"));
        }
        return true;
    }
}
