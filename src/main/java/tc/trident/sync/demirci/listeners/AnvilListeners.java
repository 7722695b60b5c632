/*
 * Handles the anvil events for the smithing feature. A right-click on an anvil inside the region
 * named demirci opens the upgrade menu, after checks on the held item, a cancellable
 * PlayerDemirciUseEvent and the configured maximum level. Anvil result clicks that would change an
 * item's display name are blocked unless the material is on the manager's renameable list.
 * Interactions are also cancelled when an anvil is held and the main-hand or off-hand item carries
 * a display name.
 */
package tc.trident.sync.demirci.listeners;

import fr.minuskube.inv.SmartInvsPlugin;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import tc.trident.sync.TridentSync;
import tc.trident.sync.demirci.events.PlayerDemirciUseEvent;
import tc.trident.sync.items.TCItem;
import tc.trident.sync.utils.TridentUtils;

public class AnvilListeners implements Listener {
    private final TridentSync plugin;

    public AnvilListeners(TridentSync plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void upgradeItemEvent(PlayerInteractEvent e) {
        // Reacts only to right-clicks on a block of type ANVIL.
        if (e.getAction().equals(Action.RIGHT_CLICK_BLOCK) && e.getClickedBlock().getType().equals(Material.ANVIL)) {
            if (Bukkit.getPluginManager().isPluginEnabled("WorldGuard")) {
                // The region comes from a PlaceholderAPI placeholder and is compared to demirci
                // ignoring case.
                final String regionName = PlaceholderAPI.setPlaceholders(e.getPlayer(), "%worldguard_region_name%");
                if (regionName.equalsIgnoreCase("demirci")) {
                    // Cancelling here keeps the vanilla anvil screen from opening in the region,
                    // even when the upgrade is then refused.
                    e.setCancelled(true);

                    final ItemStack itemToUpgrade = e.getPlayer().getInventory().getItemInMainHand();

                    if (itemToUpgrade.getType().isAir()) {
                        e.getPlayer().sendMessage(TridentUtils.language("cannot-upgrade-item"));
                        e.getPlayer().playSound(e.getPlayer().getLocation(), Sound.ENTITY_VILLAGER_NO, 1.0f, 1.0f);
                        return;
                    }

                    if (!TCItem.isTcItem(itemToUpgrade)) {
                        e.getPlayer().sendMessage(TridentUtils.language("cannot-upgrade-item"));
                        e.getPlayer().playSound(e.getPlayer().getLocation(), Sound.ENTITY_VILLAGER_NO, 1.0f, 1.0f);
                        return;
                    }

                    TCItem tcItem = new TCItem(itemToUpgrade);
                    // Other listeners may cancel this event; a cancelled use ends with no message.
                    PlayerDemirciUseEvent playerDemirciUseEvent = new PlayerDemirciUseEvent(e.getPlayer(), tcItem);
                    Bukkit.getServer().getPluginManager().callEvent(playerDemirciUseEvent);

                    if (!playerDemirciUseEvent.isCancelled()) {
                        // With max-plus set to 10, an item at +10 is refused, while an item at +9
                        // opens the menu to reach +10.
                        if (tcItem.getPlus() >= TridentSync.getDemirciConfig().getInt("upgrades.max-plus")) {
                            e.getPlayer().sendMessage(TridentUtils.language("item-is-max-level"));
                            e.getPlayer().playSound(e.getPlayer().getLocation(), Sound.ENTITY_VILLAGER_NO, 1.0f, 1.0f);
                            return;
                        }

                        // The original held stack is passed on, so the menu can find and remove
                        // that exact stack later.
                        plugin.getDemirciManager().upgradeItemMenu(e.getPlayer(), itemToUpgrade);
                    }
                }
            }
        }
    }

    @EventHandler
    public void disableItemRenaming(InventoryClickEvent e) {
        // Events already cancelled by another listener are left alone.
        if (e.isCancelled()) return;
        if (!e.getInventory().getType().equals(InventoryType.ANVIL)) return;
        if (e.getCurrentItem() == null) return;
        if (e.getCurrentItem().getType() == Material.AIR) return;
        // Only taking the finished item from the result slot is checked.
        if (e.getSlotType() != InventoryType.SlotType.RESULT) return;

        final Player player = (Player) e.getWhoClicked();
        final AnvilInventory inventory = (AnvilInventory) e.getInventory();

        // Clicks made while a SmartInvs menu is open for this player are skipped.
        if (SmartInvsPlugin.manager().getInventory(player).isPresent()) return;

        if (plugin.getDemirciManager().getRenameableItems().contains(inventory.getFirstItem().getType())) return;

        // Only views that carry the default anvil title are checked.
        if (!e.getView().getTitle().equals("Repair & Name")) return;

        final ItemMeta itemMeta = inventory.getFirstItem().getItemMeta();
        final ItemMeta resultMeta = inventory.getResult().getItemMeta();

        // A rename is detected when the input and result display names differ; a repair or combine
        // that keeps the name goes through.
        if (!itemMeta.getDisplayName().equals(resultMeta.getDisplayName())) {
            e.setCancelled(true);
            player.sendMessage(TridentUtils.language("cannot-rename-item"));
        }
    }

    @EventHandler
    public void disableRenamedAnvilPlace(PlayerInteractEvent e) {
        // Any interaction is cancelled while an anvil is held and the main-hand item carries a
        // non-empty display name; the off-hand item is checked after that.
        if (e.getPlayer().getInventory().getItemInMainHand().getType().equals(Material.ANVIL) || e.getPlayer().getInventory().getItemInOffHand().getType().equals(Material.ANVIL)) {
            try {
                ItemStack mainHand = e.getPlayer().getInventory().getItemInMainHand();
                if (!mainHand.getItemMeta().getDisplayName().isEmpty()) {
                    e.setCancelled(true);
                    return;
                }
            } catch (NullPointerException ignored) {}

            try {
                ItemStack offHand = e.getPlayer().getInventory().getItemInOffHand();
                if (!offHand.getItemMeta().getDisplayName().isEmpty()) {
                    e.setCancelled(true);
                }
            } catch (NullPointerException ignored) {}
        }
    }
}
