/*
 * Lets a player answer a pending teleport request. The player's role is looked up in the teleport
 * manager, and only a receiver gets a response sent. Whether it accepts or denies depends on the
 * alias typed. The answer is published as a TeleportResponse on the "sTeleportResponse" Redis
 * channel. Every path returns false.
 */
package tc.trident.sync.teleport;

import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

import tc.trident.sync.TridentSync;
import tc.trident.sync.server.ServerManager;
import tc.trident.sync.sound.SoundManager;
import tc.trident.sync.teleport.request.TeleportRequestType;
import tc.trident.sync.utils.TridentUtils;

public class TpaResponseCommand implements CommandExecutor {

    private final TridentSync plugin;

    public TpaResponseCommand(TridentSync plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player))
            return false;
        Player player = (Player) sender;
        String playerName = player.getName();
        TeleportRequestType type = plugin.getTeleportManager().getRequestType(playerName);
        switch (type) {
            case NO_REQUEST:
            // A requester has only sent a request, so, like a player with none, they have nothing
            // to answer and get the no-requests message with an anvil sound.
            case TELEPORT_REQUESTER:
                player.sendMessage(TridentUtils.language("you-have-no-requests"));
                SoundManager.playSound(player, Sound.BLOCK_ANVIL_LAND, 1, 1);
                break;
            case TELEPORT_RECIVER:
                String requester = plugin.getTeleportManager().getRequester(playerName);
                // The response carries the requester name, this player's name, this server and an
                // accepted flag that starts as true.
                TeleportListeners.TeleportResponse teleportResponse = new TeleportListeners.TeleportResponse(requester, playerName,
                        ServerManager.thisServer, true);
                // The label is lowercased, so TPACCEPT matches tpaccept; any other label routed
                // here sends nothing and prints nothing.
                switch (label.toLowerCase()) {
                    case "tpaccept":
                    case "tpyes":
                        plugin.getRedis().getChannel("sTeleportResponse", TeleportListeners.TeleportResponse.class).sendMessage(teleportResponse);
                        SoundManager.playSound(player, Sound.BLOCK_NOTE_BLOCK_COW_BELL, 1, 1);
                        player.sendMessage(TridentUtils.language("tpa-request-accepted-reciver").replace("%name%", requester));
                        break;
                    case "tpdeny":
                    case "tpno":
                        // This must happen before the send below, otherwise the requester would
                        // receive an accepted response.
                        teleportResponse.setAccepted(false);
                        plugin.getRedis().getChannel("sTeleportResponse", TeleportListeners.TeleportResponse.class).sendMessage(teleportResponse);
                        SoundManager.playSound(player, Sound.BLOCK_NOTE_BLOCK_COW_BELL, 1, 1);
                        player.sendMessage(TridentUtils.language("tpa-request-denied-reciver").replace("%name%", requester));
                        break;
                }
                break;
        }
        return false;
    }

}
