/*
 * Event listeners that keep horses under plugin control. Horses are removed when their rider
 * dismounts or when they take damage while carrying a survival player. Horse inventories cannot be
 * opened while riding outside creative mode. Horses may spawn only for the CUSTOM reason. A player
 * claims a new horse by right-clicking a composter inside the "seyis" WorldGuard region while
 * holding a horse TC item, up to a limit set by permissions.
 */
package tc.trident.sync.horse;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.AbstractHorse;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.vehicle.VehicleExitEvent;
import org.bukkit.inventory.EquipmentSlot;

import tc.trident.sync.TridentSync;
import tc.trident.sync.items.TCItem;
import tc.trident.sync.items.TCItemType;
import tc.trident.sync.player.PlayerData;
import tc.trident.sync.sound.SoundManager;
import tc.trident.sync.utils.InventoryUtils;
import tc.trident.sync.utils.TridentUtils;

public class HorseListeners implements Listener {

    @EventHandler
    public void playerHorseLeaveEvent(VehicleExitEvent e) {
        // Only a Horse is removed on exit, so other AbstractHorse kinds stay in the world after
        // the rider leaves.
        if (e.getExited() instanceof Player && e.getVehicle() instanceof Horse)
            e.getVehicle().remove();
    }

    @EventHandler
    public void playerHorseInventoryEvent(InventoryOpenEvent e) {
        // AbstractHorse covers every horse-like mount, not just Horse, so all of them block the
        // inventory.
        if (e.getPlayer().getVehicle() != null && e.getPlayer().getVehicle() instanceof AbstractHorse) {
            if (e.getPlayer().getGameMode().equals(GameMode.CREATIVE)) return;
            e.getPlayer().sendMessage(TridentUtils.addColors("#4cd137SurvivalTC &8» &cAt'ının üzerindeyken envanter açmanıza izin verilmiyor."));
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void playerHorseDamageEvent(EntityDamageEvent e) {
        // Skips damage already cancelled by another listener, so a horse that takes no damage does
        // not flee.
        if (e.isCancelled()) return;
        if (e.getEntity() instanceof Horse) {
            Horse horse = (Horse) e.getEntity();
            for (Entity entity : horse.getPassengers()) {
                if (entity instanceof Player) {
                    // The first player rider found decides the outcome: a creative rider keeps the
                    // horse, and a survival rider causes it to be removed.
                    if (((Player) entity).getGameMode().equals(GameMode.CREATIVE)) return;
                    ((Player) entity).sendMessage(TridentUtils.addColors("#4cd137SurvivalTC &8» &cAtınız hasar aldığı için kaçtı."));
                    ((Player) entity).playSound(entity.getLocation(), Sound.ENTITY_HORSE_DEATH, 1f, 1f);
                    TridentSync.instance.getPlayerManager().getPlayerData(((Player) entity).getName());
                    e.getEntity().remove();
                    return;
                }
            }
        }
    }

    @EventHandler
    public void disableHorseSpawnEvent(EntitySpawnEvent e) {
        if (e.getEntity() instanceof AbstractHorse) {
            // Any horse-like entity spawned for a reason other than CUSTOM is cancelled, so
            // natural and egg spawns never appear, while horses spawned through the plugin API
            // still do.
            if (!e.getEntity().getEntitySpawnReason().equals(CreatureSpawnEvent.SpawnReason.CUSTOM)) {
                e.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void registerHorse(PlayerInteractEvent e) {
        if (e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
            // The interact event fires once for each hand, so ignoring the off-hand stops a single
            // click from being handled twice.
            if (!e.getHand().equals(EquipmentSlot.HAND)) return;
            if (e.getClickedBlock().getType().equals(Material.COMPOSTER)) {
                if (Bukkit.getPluginManager().isPluginEnabled("WorldGuard")) {
                    // The region name comes from a PlaceholderAPI placeholder and is compared to
                    // "seyis" without regard to case.
                    String regionName = PlaceholderAPI.setPlaceholders(e.getPlayer(), "%worldguard_region_name%");
                    if (regionName.equalsIgnoreCase("seyis")) {
                        Player player = e.getPlayer();
                        if (player.getInventory().getItemInMainHand().getType().isAir()) {
                            player.sendMessage(TridentUtils.addColors("&2SurvivalTC &8» &cAt sahiplenebilmek için elinde bir at yumurtası olmalı"));
                            SoundManager.playSound(player, Sound.ENTITY_VILLAGER_NO, 1f, 1f);
                            return;
                        }
                        if (TCItem.isTcItem(player.getInventory().getItemInMainHand())) {
                            TCItem tcItem = new TCItem(player.getInventory().getItemInMainHand());
                            if (tcItem.getItemType().equals(TCItemType.HORSE)) {
                                // The interaction is cancelled only for horse items, so the
                                // composter is not used while a horse is claimed.
                                e.setCancelled(true);
                                PlayerData playerData = TridentSync.instance.getPlayerManager().getPlayerData(player.getName());
                                int horseCount = playerData.getHorses().size();
                                // The limit starts at 3 and can only rise. A player holding
                                // horsecount.a worth 5 and horsecount.b worth 7 gets 7, while a
                                // permission worth 2 leaves the limit at 3.
                                int allowedCount = 3;
                                for (String perm : TridentSync.getSeyisConfig().getConfigurationSection("permissions").getKeys(false)) {
                                    if (player.hasPermission("horsecount." + perm)) {
                                        int permCount = TridentSync.getSeyisConfig().getInt("permissions." + perm);
                                        if (permCount > allowedCount) allowedCount = permCount;
                                    }
                                }

                                // A player exactly at the limit is already refused.
                                if (horseCount >= allowedCount) {
                                    SoundManager.playSound(player, Sound.ENTITY_VILLAGER_NO, 1f, 1f);
                                    player.sendMessage(TridentUtils.addColors("&2SurvivalTC &8» &cMaksimum &e" + allowedCount + " &cadet at sahiplenebilirsiniz. Bu atı sahiplenebilmek için bir atınızı terk edebilir veya ahırınızı büyütmek için &eVIP &csatın alabilirsiniz."));
                                    return;
                                }

                                // One item is taken from the held stack before the horse is added,
                                // so the claim consumes a single egg.
                                InventoryUtils.removeItems(player.getInventory(), player.getInventory().getItemInMainHand(), 1);
                                playerData.getHorses().add(TCHorse.valueOf(tcItem.getHorseString()));
                                player.sendMessage(TridentUtils.addColors("&2SurvivalTC &8» &aBaşarıyla yeni bir at sahiplendiniz!"));
                            }
                        }
                    }
                }
            }
        }
    }
}
