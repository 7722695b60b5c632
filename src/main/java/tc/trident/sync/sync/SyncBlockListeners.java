/*
 * Freezes players who are not ready yet by cancelling a wide set of their actions: inventory
 * clicks and opens, dropping and picking up items, experience and arrows, interaction, chat,
 * portals, eating, hand swaps, custom damage, and the combat API's tag and punish events. Every
 * handler hands its player to shouldCancelled, which reads the connecting and synced name sets
 * from the plugin's sync manager. The listener keeps no state of its own beyond the plugin
 * reference, so blocking follows whatever those sets hold when each event fires.
 */
package tc.trident.sync.sync;

import com.SirBlobman.combatlogx.api.event.PlayerPreTagEvent;
import com.SirBlobman.combatlogx.api.event.PlayerPunishEvent;
import com.destroystokyo.paper.event.player.PlayerPickupExperienceEvent;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerAttemptPickupItemEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerPickupArrowEvent;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;

import tc.trident.sync.TridentSync;
import tc.trident.sync.player.events.TridentEntityDamageEvent;

public class SyncBlockListeners implements Listener {
    /**
     * Used only to reach the sync manager on each event, so the name sets are looked up fresh
     * every time rather than cached.
     */
    TridentSync plugin;
    public SyncBlockListeners(TridentSync plugin){
        this.plugin = plugin;
    }

    @EventHandler
    public void disabledFunction(InventoryClickEvent e){
        if(shouldCancelled((Player)e.getWhoClicked())) {
            e.setCancelled(true);
        }
    }
    @EventHandler
    public void disabledFunction(PlayerDropItemEvent e){
        if(shouldCancelled(e.getPlayer())){
            e.setCancelled(true);
        }
    }
    /**
     * Bukkit raises separate events for item, experience and arrow pickups, so each needs its own
     * handler; a cancelled pickup leaves the item, orb or arrow in the world.
     */
    @EventHandler
    public void disabledFunction(PlayerAttemptPickupItemEvent e){
        if(shouldCancelled(e.getPlayer())) {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void disabledFunction(PlayerPickupExperienceEvent e){
        if(shouldCancelled(e.getPlayer())) {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void disabledFunction(PlayerPickupArrowEvent e){
        if(shouldCancelled(e.getPlayer())) {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void disabledFunction(PlayerInteractEvent e){
        if(shouldCancelled(e.getPlayer())) {
            e.setCancelled(true);
        }
    }

    /**
     * This damage event can carry any entity, so non-players return here before the cast in the
     * next check.
     */
    @EventHandler
    public void disabledFunction(TridentEntityDamageEvent e){
        if (!(e.getEntity() instanceof Player)){
            return;
        }

        if(shouldCancelled((Player) e.getEntity())) {
            e.setCancelled(true);
        }
    }

    /**
     * Bukkit usually fires this chat event off the main server thread, so shouldCancelled runs
     * there too for chat.
     */
    @EventHandler
    public void disabledFunction(AsyncPlayerChatEvent e){
        if(shouldCancelled(e.getPlayer())) {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void disabledFunction(InventoryOpenEvent e){
        if(shouldCancelled((Player)e.getPlayer())) {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void disabledFunction(PlayerPortalEvent e){
        if(shouldCancelled(e.getPlayer())) {
            e.setCancelled(true);
        }
    }
    @EventHandler
    public void disabledFunction(PlayerItemConsumeEvent e){
        if(shouldCancelled(e.getPlayer())) {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void disabledFunction(PlayerSwapHandItemsEvent e){
        if(shouldCancelled(e.getPlayer())) {
            e.setCancelled(true);
        }
    }
    /**
     * The combat API's pre-tag and punish events are cancelled for the same players as every other
     * action here.
     */
    @EventHandler
    public void disabledFunction(PlayerPreTagEvent e){
        if(shouldCancelled(e.getPlayer())) {
            e.setCancelled(true);
        }
    }
    @EventHandler
    public void disabledFunction(PlayerPunishEvent e){
        if(shouldCancelled(e.getPlayer())) {
            e.setCancelled(true);
        }
    }



    // Actions are blocked while a player is still connecting or not yet synced
    private boolean shouldCancelled(Player player){

        // A name listed as connecting is blocked even if it is also in the synced set, so this
        // check wins over the one below.
        if(plugin.getSyncManager().getConnectingPlayers().contains(player.getName())){
            return true;
        }
       // Otherwise any name absent from the synced set is blocked: a name in neither set returns
       // true, and one only in the synced set returns false. Both lookups use getName(), so the
       // sets must hold names exactly as that call returns them.
       if(!plugin.getSyncManager().getSyncedPlayers().contains(player.getName())){
           return true;
       }


       // Reached only by a player who is not connecting and is already synced.
       return false;
    }

}
