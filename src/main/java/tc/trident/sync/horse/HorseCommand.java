/*
 * Command that summons the player's selected horse. It works only when the player is riding
 * nothing and has a horse chosen under the "horse" player-data key. The horse's hunger must reach
 * the configured summon threshold, and the configured summon cost is then taken from its hunger
 * before it spawns. Every refusal sends a message and plays an anvil sound.
 */
package tc.trident.sync.horse;

import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

import tc.trident.sync.TridentSync;
import tc.trident.sync.player.PlayerData;
import tc.trident.sync.utils.TridentUtils;

public class HorseCommand implements CommandExecutor {

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String s, @NotNull String[] args) {
        // Only a player can run this command.
        if (!(sender instanceof Player player))
            return false;
        // Data is looked up by the player's name.
        PlayerData playerData = TridentSync.getInstance().getPlayerManager().getPlayerData(player.getName());

        if (player.getVehicle() == null) {
            if (playerData.hasPlayerData("horse")) {
                // The selection is stored as text and parsed into an index into the player's horse
                // list.
                int horseIndex = Integer.parseInt(playerData.getPlayerData("horse"));
                TCHorse playerHorse = playerData.getHorses().get(horseIndex);
                // A hunger exactly equal to the threshold is enough to summon.
                if (playerHorse.getHunger() < TridentSync.getConfiguration().getInt("at-sistemi.cagirma-gereken-yemek")) {
                    player.sendMessage(TridentUtils.addColors("&2SurvivalTC &8» &cAtınızın yeterli yemeği bulunmamakta (&e%min-food%&c). Onu seyise götürüp besleyebilirsin.")
                            .replace("%min-food%", TridentSync.getConfiguration().getInt("at-sistemi.cagirma-gereken-yemek") + ""));
                    player.playSound(player.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1F, 1F);
                    return true;
                }

                // Hunger is clamped at zero, so a hunger of 5 with a cost of 8 leaves 0 rather
                // than -3.
                playerHorse.setHunger(Math.max(0, playerHorse.getHunger() - TridentSync.getConfiguration().getInt("at-sistemi.yemek-tuketimi.cagirma")));
                playerHorse.spawnHorse(player);
                player.closeInventory();
            } else {
                player.sendMessage(TridentUtils.addColors("&2SurvivalTC &8» &cSeçili bir atınız olmadığı için at çağıramazsınız."));
                player.playSound(player.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1F, 1F);
            }
        } else {
            player.sendMessage(TridentUtils.addColors("&2SurvivalTC &8» &cLütfen atınızı çağırmadan önce mevcut bineğinizden ininiz."));
            player.playSound(player.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1F, 1F);
        }


        // Every path for a player returns true, so Bukkit's usage message appears only for
        // non-player senders.
        return true;
    }
}
