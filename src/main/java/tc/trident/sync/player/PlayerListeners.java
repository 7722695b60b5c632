/*
 * Bukkit handlers for player lifecycle, armour, damage and spawn-server features. Join loads
 * PlayerData, and quit saves it through the sync manager and then unloads it. Armour clicks become
 * ArmorChangeEvent, which the head check and the enchant manager may cancel. All damage is
 * re-fired as TridentEntityDamageEvent. On the spawn server, joins teleport to spawn and hits on
 * armour stands in dummy regions do only token damage.
 */
package tc.trident.sync.player;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

import tc.trident.sync.TridentSync;
import tc.trident.sync.player.events.TridentEntityDamageEvent;
import tc.trident.sync.server.ServerType;
import tc.trident.sync.utils.DummyDamageEvent;

public class PlayerListeners implements Listener {

    TridentSync plugin;

    public PlayerListeners(TridentSync plugin) {
        this.plugin = plugin;
    }

    //region Player Events
    @EventHandler
    public void playerJoinEvent(PlayerJoinEvent e) {
        // Names with an active connection request in the sync manager get no data loaded here.
        if (plugin.getSyncManager().getActiveConnectionRequests().containsKey(e.getPlayer().getName())) return;
        plugin.getPlayerManager().loadPlayerData(e.getPlayer());
    }

    @EventHandler
    public void playerQuitEvent(PlayerQuitEvent e) {
        // Saves before unloading, because after unLoadPlayerData removes the entry getPlayerData
        // returns null for this name.
        plugin.getSyncManager().updatePlayerMYSQL(plugin.getPlayerManager().getPlayerData(e.getPlayer().getName()));
        plugin.getPlayerManager().unLoadPlayerData(e.getPlayer());
    }
    //endregion

    //region Heads
    @EventHandler
    public void blockPlaceEvent(BlockPlaceEvent e) {
        // Blocks placing player heads, on the floor or on a wall.
        if (e.getBlock().getType().equals(Material.PLAYER_HEAD) || e.getBlock().getType().equals(Material.PLAYER_WALL_HEAD))
            e.setCancelled(true);
    }

    /**
     * Clicking or shift-clicking a piece into its armour slot fires ArmorChangeEvent; a cancelled
     * event cancels the click.
     */
    @EventHandler
    public void armorClickEvent(InventoryClickEvent e) {
        ItemStack piece = e.isShiftClick() ? e.getCurrentItem() : e.getCursor();
        ArmorTypes type = ArmorTypes.matchType(piece);
        if (type == null || e.getView().getType() != InventoryType.CRAFTING) return;
        // Shift-clicks continue only from a slot other than the armour slot, and plain clicks only
        // onto it. Example: the cursor holds an iron helmet and raw slot 5 is clicked, so false ==
        // true is false and the event fires. Shift-clicking a helmet already in slot 5 gives true
        // == true, so the method returns.
        if (e.isShiftClick() == (e.getRawSlot() == type.getSlot())) return;
        ArmorChangeEvent armorChangeEvent = new ArmorChangeEvent((Player) e.getWhoClicked(), piece);
        Bukkit.getPluginManager().callEvent(armorChangeEvent);
        if (armorChangeEvent.isCancelled())
            e.setCancelled(true);
    }

    @EventHandler
    public void playerWearEvent(ArmorChangeEvent e) {
        // Null pieces are ignored. Otherwise player heads may not be worn.
        if (e.getNewArmorPiece() == null) return;
        if (e.getNewArmorPiece().getType().equals(Material.PLAYER_HEAD) ||
                e.getNewArmorPiece().getType().equals(Material.PLAYER_WALL_HEAD))
            e.setCancelled(true);
    }
    //endregion

    //region Spawn Feature
    @EventHandler
    public void rtpEvent(PlayerJoinEvent e) {
        // Runs on every join on the spawn server, including joins that playerJoinEvent skipped.
        if (TridentSync.SERVER_TYPE.equals(ServerType.SPAWN))
            e.getPlayer().teleport(TridentSync.getInstance().getServerManager().getSpawnLocation());
    }

    @EventHandler
    public void projectileHitEvent(ProjectileHitEvent e) {
        // Removes every arrow as soon as it hits, on all server types.
        if (e.getEntity() instanceof Arrow)
            e.getEntity().remove();
    }
    //endregion

    //region Enchants
    @EventHandler
    public void playerArmorChangeEvent(ArmorChangeEvent e) {
        // Runs even if another handler already cancelled the event, because ignoreCancelled stays
        // false. A false result from processEnchant vetoes the change.
        if (!plugin.getItemManager().getEnchantManager().processEnchant(e)) {
            e.setCancelled(true);
        }
    }

    /**
     * Lets TridentEntityDamageEvent listeners, such as SyncBlockListeners, cancel any damage.
     */
    @EventHandler
    public void entityDamageEvent(EntityDamageEvent e) {
        // EntityDamageByEntityEvent extends EntityDamageEvent, so entity-on-entity damage passes
        // through here too.
        TridentEntityDamageEvent damageEvent = new TridentEntityDamageEvent(e.getEntity());
        Bukkit.getPluginManager().callEvent(damageEvent);
        if (damageEvent.isCancelled())
            e.setCancelled(true);
    }

    @EventHandler
    public void onEntityDamageByEntityEvent(EntityDamageByEntityEvent e) {
        // Skips enchant processing when an earlier handler already cancelled the damage.
        if (e.isCancelled()) return;

        if (!plugin.getItemManager().getEnchantManager().processEnchant(e)) {
            e.setCancelled(true);
        }
    }
    //endregion

    @EventHandler
    public void disableJoinMessage(PlayerJoinEvent e) {
        e.setJoinMessage(null);
    }

    @EventHandler
    public void disableQuitMessage(PlayerQuitEvent e) {
        e.setQuitMessage(null);
    }

    @EventHandler
    public void disableDeathMessage(PlayerDeathEvent e) {
        e.setDeathMessage(null);
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void dummyListener(EntityDamageByEntityEvent e) {
        // MONITOR with ignoreCancelled means this handler runs after all other priorities and sees
        // only damage that was not cancelled.
        if (e.getEntity() instanceof ArmorStand && e.getDamager() instanceof Player) {
            if (!TridentSync.SERVER_TYPE.equals(ServerType.SPAWN)) return;
            Player player = (Player) e.getDamager();

            if (Bukkit.getPluginManager().isPluginEnabled("WorldGuard")) {
                // The placeholder is resolved for the attacking player, not the armour stand. Any
                // region name containing "dummy" qualifies.
                String regionName = PlaceholderAPI.setPlaceholders(player, "%worldguard_region_name%");
                if (regionName.contains("dummy")) {
                    DummyDamageEvent dummyEvent = new DummyDamageEvent(player, e.getDamage(), e.getEntity());
                    Bukkit.getPluginManager().callEvent(dummyEvent);
                    if (dummyEvent.isCancelled()) return;
                    e.setCancelled(false);
                    // Listeners of DummyDamageEvent saw the original damage. The 0.1 damage and
                    // the reset to 20 health keep the stand up across repeated hits.
                    e.setDamage(0.1);
                    ((ArmorStand) e.getEntity()).setHealth(20);
                }
            }
        }
    }
}
