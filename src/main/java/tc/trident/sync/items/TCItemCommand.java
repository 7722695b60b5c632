/*
 * Gives the sending player a new SIRADAN item with plus 0 for the named material, replacing every
 * enchant value the constructor rolled with the number typed as the second argument. Missing or
 * non-numeric arguments send a usage line, and an unknown material sends an error; all three
 * return false.
 */
package tc.trident.sync.items;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

import tc.trident.sync.utils.TridentUtils;

public class TCItemCommand implements CommandExecutor {
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player player))
            return false;

        if (args.length < 2) {
            player.sendMessage(TridentUtils.addColors("&2SurvivalTC &8» &cKullanım: &7/tcitem <eşya> <büyü değeri> ÖRN: /tcitem IRON_SWORD 0.05"));
            return false;
        }

        String materialString = args[0];
        String enchantValue = args[1];
        Double value = null;

        try {
            value = Double.valueOf(enchantValue);
        } catch (NumberFormatException e) {
            player.sendMessage(TridentUtils.addColors("&2SurvivalTC &8» &cKullanım: &7/tcitem <eşya> <büyü değeri> ÖRN: /tcitem IRON_SWORD 0.05"));
            return false;
        }

        // matchMaterial turns names such as IRON_SWORD into a Material and returns null for
        // unknown ones.
        Material material = Material.matchMaterial(materialString);

        if (material == null) {
            player.sendMessage(TridentUtils.addColors("#4cd137SurvivalTC &8» &cLütfen geçerli bir materyal seçiniz."));
            return false;
        }

        ItemRarity itemRarity = ItemRarity.SIRADAN;
        Integer plus = 0;

        TCItem tcItem = new TCItem(material, itemRarity, plus);
        Double finalValue = value;
        // Materials that roll no enchant, such as a bow, leave the map empty, so the typed value
        // goes unused. Putting an existing key is not a structural change, so this loop over
        // keySet does not throw ConcurrentModificationException.
        tcItem.getEnchantments().keySet().forEach(e -> tcItem.getEnchantments().put(e, finalValue));
        player.getInventory().addItem(tcItem.asItemStack());


        return true;
    }
}
