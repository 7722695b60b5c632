/*
 * Reads an item's material, name, lore, slot and glow from a config path. It lets callers swap the
 * material, glow and lore placeholders, then builds a fresh ItemStack from the current values with
 * complete().
 */
package tc.trident.sync.utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import tc.trident.sync.TridentSync;

/**
 * A menu or reward item described in a config: material, name, lore, slot and glow under one path.
 */
public class YamlItem {

    private Material type;
    private final String name;
    private final List<String> lore;
    private final int slot;
    private boolean glow;

    public YamlItem(String path) {
        // Uses config.yml when no section is given.
        this(path, TridentSync.getConfiguration());
    }

    public YamlItem(String path, ConfigurationSection config) {
        // A missing material defaults to STONE. matchMaterial gives null for a name it does not
        // know.
        this.type = Material.matchMaterial(config.getString(path + ".material", "STONE"));
        this.name = config.getString(path + ".name");
        // Copied into a list this object owns, so replaceLore edits only this item.
        this.lore = new ArrayList<>(config.getStringList(path + ".lore"));
        // A missing slot reads as 0.
        this.slot = config.getInt(path + ".slot");
        this.glow = config.getBoolean(path + ".glow");
    }

    /**
     * Changes the lore for good, so a second call with the same placeholder finds nothing to
     * replace.
     */
    public void replaceLore(String placeholder, String value) {
        lore.replaceAll(line -> line.replace(placeholder, value));
    }

    public void setType(Material type) {
        this.type = type;
    }

    public void setGlow(boolean glow) {
        this.glow = glow;
    }

    public int getSlot() {
        return slot;
    }

    public ItemStack complete() {
        ItemStack item = new ItemStack(type);
        ItemMeta meta = item.getItemMeta();
        // With no name set, the item keeps its default name.
        if (name != null)
            meta.setDisplayName(TridentUtils.addColors(name));
        meta.setLore(TridentUtils.addColors(lore));
        if (glow) {
            // The enchantment only adds the glint; the flag hides its line, and true allows any
            // level.
            meta.addEnchant(Enchantment.DURABILITY, 1, true);
            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        }
        item.setItemMeta(meta);
        return item;
    }
}
