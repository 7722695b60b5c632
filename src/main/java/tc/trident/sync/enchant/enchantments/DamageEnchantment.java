/*
 * Enchant keyed "damage" that raises the damage dealt by a player whose main-hand item is a TC
 * item carrying this enchant, scaling the damage by the item's stored percentage.
 */
package tc.trident.sync.enchant.enchantments;

import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;

import tc.trident.sync.TridentSync;
import tc.trident.sync.enchant.Enchant;
import tc.trident.sync.enchant.EnchantHandler;
import tc.trident.sync.items.TCItem;

public class DamageEnchantment extends Enchant {
    public DamageEnchantment() {
        super("damage", "Hasar Artışı", "%");
    }

    @Override
    @EnchantHandler
    public void onEntityDamageByEntityEvent(EntityDamageByEntityEvent event) {
        if (event.getDamager() instanceof Player) {
            Player attacker = (Player) event.getDamager();
            if (attacker == null) return;

            ItemStack handitem = attacker.getInventory().getItemInMainHand();
            if (handitem == null || handitem.getType().isAir()) return;

            if (TCItem.isTcItem(handitem)) {
                TCItem tcItem = new TCItem(handitem);
                // The registered instance is looked up by key because the item's enchantment map
                // uses Enchant objects as its keys.
                Enchant enchant = TridentSync.getInstance().getItemManager().getEnchantManager().get("damage");
                if (tcItem.getEnchantments().containsKey(enchant)) {
                    Double value = tcItem.getEnchantments().get(enchant);
                    // With a value of 25 the factor is 1.25, so 8 damage becomes 10. A negative
                    // value lowers the damage instead.
                    double damagePercentage = (100.0 + value) / 100.0;
                    event.setDamage(event.getDamage() * damagePercentage);
                }
            }
        }
    }
}
