/*
 * Handles a command that gives an online player a money bag item built from the config section
 * money-bag.<key>. YamlItem builds a glowing flower pot from that section. The pot is then copied
 * to a server-internal stack so a MoneyBag NBT string holding the key can be written into its tag.
 * MoneyBagListener later reads that string to decide what the bag pays out. Each failure path
 * messages the sender and returns false.
 */
package tc.trident.sync.moneybag;

import net.minecraft.server.v1_16_R3.NBTTagCompound;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_16_R3.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

import tc.trident.sync.TridentSync;
import tc.trident.sync.utils.TridentUtils;
import tc.trident.sync.utils.YamlItem;

public class MoneyBagCommand implements CommandExecutor {
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // Without the permission it returns false with no message of its own, leaving any reply to
        // Bukkit's handling of a failed command.
        if (!sender.hasPermission("trident.moneybag"))
            return false;

        // Expects exactly the player name and then the config key, so /moneybag <player> small
        // looks up money-bag.small.
        if (args.length == 2) {
            String playerName = args[0];

            if (Bukkit.getPlayerExact(playerName) != null) {
                if (TridentSync.getConfiguration().isConfigurationSection("money-bag." + args[1])) {
                    YamlItem moneyBag = new YamlItem("money-bag." + args[1]);
                    moneyBag.setType(Material.FLOWER_POT);
                    moneyBag.setGlow(true);
                    Player player = Bukkit.getPlayerExact(playerName);
                    // complete() builds the ItemStack from the config section together with the
                    // type and glow set just above.
                    final ItemStack moneyBagItem = moneyBag.complete();

                    // asNMSCopy gives a separate internal stack, so the tag written below reaches
                    // the player only through the asBukkitCopy when the item is given.
                    final net.minecraft.server.v1_16_R3.ItemStack nmsitem = CraftItemStack.asNMSCopy(moneyBagItem);
                    final NBTTagCompound nbtset = new NBTTagCompound();
                    if (nmsitem.hasTag()) {
                        nbtset.a(nmsitem.getTag());
                    }
                    // Marks the item as a money bag of this config key
                    nbtset.setString("MoneyBag", args[1]);
                    nmsitem.setTag(nbtset);

                    // The Bukkit copy of the tagged stack is what the player receives, so the
                    // MoneyBag key travels with the item.
                    player.getInventory().addItem(CraftItemStack.asBukkitCopy(nmsitem));
                    sender.sendMessage(TridentUtils.addColors("&2SurvivalTC &8» &e"+ playerName +" &7adlı oyuncuya &e"+ args[1] +" &7kesesi verdiniz."));
                    return true;
                } else {
                    sender.sendMessage(TridentUtils.addColors("&2SurvivalTC &8» &cGirdiğiniz para kesesi bulunamadı!"));
                    return false;
                }
            } else {
                sender.sendMessage(TridentUtils.addColors("&2SurvivalTC &8» &cGirdiğiniz oyuncu oyunda değil!"));
                return false;
            }
        } else {
            sender.sendMessage(TridentUtils.addColors("&2SurvivalTC &8» &c/moneybag <oyuncu> <moneybag>"));
            return false;
        }
    }
}
