/*
 * Turns any non-left-click interaction with a flower pot carrying a MoneyBag NBT string into a
 * money payout. The string is the config key written by MoneyBagCommand. If money-bag.<key> still
 * exists, the interaction is cancelled and one bag is removed from the inventory. A random amount
 * from that section's money list is then deposited through the Vault economy, shown to the player
 * and logged.
 */
package tc.trident.sync.moneybag;

import java.util.List;

import net.minecraft.server.v1_16_R3.NBTBase;
import net.minecraft.server.v1_16_R3.NBTTagCompound;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_16_R3.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

import tc.trident.sync.TridentSync;
import tc.trident.sync.utils.InventoryUtils;
import tc.trident.sync.utils.TridentUtils;

public class MoneyBagListener implements Listener {
    @EventHandler
    public void moneyBagOpenListener(PlayerInteractEvent e) {
        final Player player = e.getPlayer();

        ItemStack handItem = null;

        // Left clicks return here at once, so only right clicks and other interactions can open a
        // bag.
        if (!e.getAction().equals(Action.LEFT_CLICK_AIR) && !e.getAction().equals(Action.LEFT_CLICK_BLOCK)) {
            // The event comes once for each hand, and each time only that hand's item is opened.
            if (e.getHand() == EquipmentSlot.HAND && player.getInventory().getItemInMainHand().getType().equals(Material.FLOWER_POT)) {
                handItem = e.getPlayer().getInventory().getItemInMainHand();
            } else if (e.getHand() == EquipmentSlot.OFF_HAND && player.getInventory().getItemInOffHand().getType().equals(Material.FLOWER_POT)){
                handItem = e.getPlayer().getInventory().getItemInOffHand();
            } else {
                return;
            }

            // Reading the tag needs the server-internal stack; this copy is only read and never
            // written back.
            final net.minecraft.server.v1_16_R3.ItemStack nmsItem = CraftItemStack.asNMSCopy(handItem);
            if (!nmsItem.hasTag()) {
                return;
            }

            final NBTTagCompound tag = nmsItem.getTag();
            NBTBase nbtbase = tag.get("MoneyBag");

            // Flower pots without the MoneyBag key are ordinary pots and pass through with the
            // event untouched.
            if(nbtbase == null) {
                return;
            }

            String moneybagKey = nbtbase.asString();

            // A bag whose config section has been removed is neither consumed nor paid out.
            if (TridentSync.getConfiguration().isConfigurationSection("money-bag." + moneybagKey)) {
                // Cancelling keeps the interaction from going ahead, such as placing the pot when
                // the click hits a block.
                e.setCancelled(true);
                InventoryUtils.removeItems(e.getPlayer().getInventory(), handItem, 1);

                List<Integer> randomMoneys = TridentSync.getConfiguration().getIntegerList("money-bag." + moneybagKey + ".money");

                // The bounds 0 and size-1 span the list's indexes, so for a list [100, 500, 1000]
                // they are 0 and 2.
                Integer money = randomMoneys.get(TridentUtils.randInt(0, randomMoneys.size()-1));

                // The Integer amount is unboxed and widened to the double that depositPlayer
                // takes.
                TridentSync.getInstance().getVaultHook().getEconomy().depositPlayer(player, money);
                player.sendMessage(TridentUtils.addColors("&2SurvivalTC &8» &7Bir para kesesi açtın ve içerisinden &a"+ TridentUtils.formatNumber(money) +"$ &7çıktı."));
                Bukkit.getLogger().info("[PARA-KESE] " + e.getPlayer().getName() + " - " + moneybagKey + " : " + money);

            }
        }
    }
}
