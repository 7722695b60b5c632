/*
 * Enchant keyed "damageResistence" that reduces the damage a player takes from an entity. It sums
 * this enchant's values across the helmet, chestplate, leggings and boots that are TC items, then
 * scales the damage down by that total percentage.
 */
package tc.trident.sync.enchant.enchantments;

import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.PlayerInventory;

import tc.trident.sync.TridentSync;
import tc.trident.sync.enchant.Enchant;
import tc.trident.sync.enchant.EnchantHandler;
import tc.trident.sync.items.TCItem;

public class DamageResistenceEnchantment extends Enchant {

    public DamageResistenceEnchantment() {
        super("damageResistence", "Hasar Koruması", "%");
    }

    @Override
    @EnchantHandler
    public void onEntityDamageByEntityEvent(EntityDamageByEntityEvent event) {
        if (event.getEntity() instanceof Player) {
            Player player = (Player) event.getEntity();
            PlayerInventory inventory = player.getInventory();
            // The registered instance is fetched by key because item enchantment maps use Enchant
            // objects as their keys.
            Enchant enchant = TridentSync.getInstance().getItemManager().getEnchantManager().get("damageResistence");

            // Starts at zero, so a player with no matching armor keeps a factor of 1.0 and takes
            // unchanged damage.
            double resistance = 0.0;

            if (inventory.getHelmet() != null && TCItem.isTcItem(inventory.getHelmet())) {
                TCItem item = new TCItem(inventory.getHelmet());
                if (item.getEnchantments().containsKey(enchant)) {
                    resistance += item.getEnchantments().get(enchant);
                }
            }


            if (inventory.getChestplate() != null && TCItem.isTcItem(inventory.getChestplate())) {
                TCItem item = new TCItem(inventory.getChestplate());
                if (item.getEnchantments().containsKey(enchant)) {
                    resistance += item.getEnchantments().get(enchant);
                }
            }

            if (inventory.getLeggings() != null && TCItem.isTcItem(inventory.getLeggings())) {
                TCItem item = new TCItem(inventory.getLeggings());
                if (item.getEnchantments().containsKey(enchant)) {
                    resistance += item.getEnchantments().get(enchant);
                }
            }

            if (inventory.getBoots() != null && TCItem.isTcItem(inventory.getBoots())) {
                TCItem item = new TCItem(inventory.getBoots());
                if (item.getEnchantments().containsKey(enchant)) {
                    resistance += item.getEnchantments().get(enchant);
                }
            }

            // A helmet at 10 plus a chestplate at 15 gives 25, a factor of 0.75, so 20 damage
            // becomes 15. A total above 100 makes the factor negative.
            double resPercentage = (100.0 - resistance) / 100.0;
            event.setDamage(event.getDamage() * resPercentage);
        }
    }
}
