/*
 * Holds a custom item's data and moves it to and from NBT tags on an ItemStack: its material,
 * rarity, plus level, enchant values and an optional horse kept as text. One constructor reads the
 * tags of an existing stack and keeps its meta. The other rolls fresh values for a material and
 * rarity from "min-max" ranges in the demirci and seyis configs. asItemStack writes the tags back
 * and rebuilds the lore, plus the display name for horses. Enchants resolve through the
 * ItemManager of TridentSync.instance.
 */
package tc.trident.sync.items;

import de.tr7zw.nbtapi.NBTCompound;
import de.tr7zw.nbtapi.NBTItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.entity.Horse;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import tc.trident.sync.TridentSync;
import tc.trident.sync.enchant.Enchant;
import tc.trident.sync.horse.HorseUtils;
import tc.trident.sync.horse.TCHorse;
import tc.trident.sync.utils.TridentUtils;

public class TCItem {


    private final Material material;
    private ItemRarity itemRarity;
    private HashMap<Enchant, Double> enchantments;
    private int plus;

    private List<String> lore;

    private String horseString;

    /**
     * Only the ItemStack constructor sets this, so items from the other constructor keep it null.
     */
    private ItemMeta meta;

    public TCItem(ItemStack item) {
        NBTItem nbtItem = new NBTItem(item);
        meta = item.getItemMeta();
        this.material = item.getType();
        this.itemRarity = nbtItem.getObject("TCRarity", ItemRarity.class);
        // A missing plus tag reads as 0.
        this.plus = nbtItem.getInteger("TCItemPlus") != null ? nbtItem.getInteger("TCItemPlus") : 0;
        this.enchantments = new HashMap<>();
        if (nbtItem.hasKey("TCEnchants")) {
            // Each key in the TCEnchants compound is an enchant key looked up in the
            // EnchantManager, and the stored double is its value.
            for (String enchantKey : nbtItem.getCompound("TCEnchants").getKeys()) {
                Enchant enchant = TridentSync.instance.getItemManager().getEnchantManager().get(enchantKey);
                Double value = nbtItem.getCompound("TCEnchants").getDouble(enchantKey);
                this.enchantments.put(enchant, value);
            }
        }
        if (nbtItem.hasKey("TCHorse")) {
            horseString = nbtItem.getString("TCHorse");
        }
    }

    public TCItem(Material material, ItemRarity rarity, Integer plus) {
        this.material = material;
        this.itemRarity = rarity;
        this.plus = plus;
        this.enchantments = new HashMap<>();
        TCItemType itemType = TCItemType.of(material);
        // The range key joins rarity and type, for example "ItemType.NADIR.SWORD". Its value is a
        // "min-max" pair such as "1.5-3", split at the dash.
        String valueKey = "ItemType." + rarity.name().toUpperCase() + "." + itemType.name().toUpperCase();
        // Armour pieces roll the damageResistence enchant, swords roll damage and horse eggs roll
        // a horse. Every other type gets no enchant and no horse.
        if (itemType.equals(TCItemType.HELMET) || itemType.equals(TCItemType.CHESTPLATE) || itemType.equals(TCItemType.LEGGINGS) || itemType.equals(TCItemType.BOOTS)) {
            Enchant enchant = TridentSync.instance.getItemManager().getEnchantManager().get("damageResistence");
            double min = Double.parseDouble(TridentSync.getDemirciConfig().getString(valueKey).split("-")[0]);
            double max = Double.parseDouble(TridentSync.getDemirciConfig().getString(valueKey).split("-")[1]);
            double enchantValue = TridentUtils.randDouble(min, max);
            // Rounded to two decimals through text, so 2.34567 becomes 2.35. Locale.ROOT writes the
            // dot that Double.valueOf needs, whatever the default locale.
            this.enchantments.put(enchant, Double.valueOf(String.format(Locale.ROOT, "%.2f", enchantValue)));
        } else if (itemType.equals(TCItemType.SWORD)) {
            Enchant enchant = TridentSync.instance.getItemManager().getEnchantManager().get("damage");
            double min = Double.parseDouble(TridentSync.getDemirciConfig().getString(valueKey).split("-")[0]);
            double max = Double.parseDouble(TridentSync.getDemirciConfig().getString(valueKey).split("-")[1]);
            double enchantValue = TridentUtils.randDouble(min, max);
            this.enchantments.put(enchant, Double.valueOf(String.format(Locale.ROOT, "%.2f", enchantValue)));
        } else if (itemType.equals(TCItemType.HORSE)) {
            Random rand = new Random();
            // Horse ranges drop the type part of the key, for example "ItemType.EPIK" in the seyis
            // config, with TYPES, SPEED and JUMP below it.
            valueKey = "ItemType." + rarity.name().toUpperCase();
            TCHorse horse = new TCHorse();

            List<String> allowedColors = TridentSync.getSeyisConfig().getStringList(valueKey + ".TYPES");
            // TYPES must be a non-empty list of exact Horse.Color constant names. An empty list
            // makes nextInt throw, and an unknown name makes valueOf throw.
            Horse.Color horseColor = Horse.Color.valueOf(allowedColors.get(rand.nextInt(allowedColors.size())));
            horse.setHorseColor(horseColor);
            // Rarity does not limit the style; any Horse.Style value can be drawn.
            List<Horse.Style> allowedStyles = Arrays.asList(Horse.Style.values());
            Horse.Style horseStyle = allowedStyles.get(rand.nextInt(allowedStyles.size()));
            horse.setHorseStyle(horseStyle);

            horse.setHorseRarity(rarity);
            int speedMin = Integer.parseInt(TridentSync.getSeyisConfig().getString(valueKey + ".SPEED").split("-")[0]);
            int speedMax = Integer.parseInt(TridentSync.getSeyisConfig().getString(valueKey + ".SPEED").split("-")[1]);
            horse.setSpeed(TridentUtils.randInt(speedMin, speedMax));

            int jumpMin = Integer.parseInt(TridentSync.getSeyisConfig().getString(valueKey + ".JUMP").split("-")[0]);
            int jumpMax = Integer.parseInt(TridentSync.getSeyisConfig().getString(valueKey + ".JUMP").split("-")[1]);
            horse.setJumpStrength(TridentUtils.randInt(jumpMin, jumpMax));
            // A new horse starts at level 1 with hunger full at 50 of 50.
            horse.setHorseLevel(1);
            horse.setHunger(50);
            horse.setMaxHunger(50);
            // The horse is kept only as its toString text, which asItemStack parses back with
            // TCHorse.valueOf.
            this.horseString = horse.toString();
        }
    }

    /**
     * Returns the live map, so callers such as TCItemCommand change this item's values directly.
     */
    public HashMap<Enchant, Double> getEnchantments() {
        return enchantments;
    }

    public void enchant(Enchant enchant, Double value) {
        this.enchantments.put(enchant, value);
    }

    public String getHorseString() {
        return horseString;
    }

    public void setHorseString(String horseString) {
        this.horseString = horseString;
    }

    /**
     * Stores the given map itself rather than a copy.
     */
    public void setEnchantments(HashMap<Enchant, Double> enchantments) {
        this.enchantments = enchantments;
    }

    public ItemRarity getItemRarity() {
        return itemRarity;
    }

    /**
     * The type is not stored; it is looked up from the material on each call.
     */
    public TCItemType getItemType() {
        return TCItemType.of(material);
    }

    public void setItemRarity(ItemRarity itemRarity) {
        this.itemRarity = itemRarity;
    }

    public int getPlus() {
        return plus;
    }

    public void setPlus(int plus) {
        this.plus = plus;
    }


    /**
     * Always produces a single item of the stored material.
     */
    public ItemStack asItemStack() {
        ItemStack oldItem = new ItemStack(material, 1);
        oldItem.setItemMeta(meta);
        NBTItem nbtItem = new NBTItem(oldItem);
        nbtItem.setObject("TCRarity", this.itemRarity);
        nbtItem.setInteger("TCItemPlus", plus);
        nbtItem.setBoolean("TCItem", true);
        // The TCEnchants compound is written only when there are enchants, which matches the
        // hasKey check when reading.
        if (!enchantments.isEmpty()) {
            nbtItem.addCompound("TCEnchants");
            NBTCompound nbtCompound = nbtItem.getCompound("TCEnchants");
            for (Enchant e : enchantments.keySet()) {
                // Values are rounded to three decimals with Locale.ROOT so the dot parses back;
                // 0.12345 becomes 0.123.
                nbtCompound.setDouble(e.getKey(), Double.valueOf(String.format(Locale.ROOT, "%.3f", enchantments.get(e))));
            }
        }
        if (horseString != null) {
            nbtItem.setString("TCHorse", horseString);
        }
        ItemStack itemStack = nbtItem.getItem();
        ItemMeta itemMeta = nbtItem.getItem().getItemMeta();
        List<String> lore = new ArrayList<>();
        if (!enchantments.isEmpty()) {
            for (Enchant e : enchantments.keySet()) {
                double value = Double.parseDouble(String.format(Locale.ROOT, "%.3f", enchantments.get(e)));
                // Each enchant gets one lore line, in HashMap order. Values of zero or more get a
                // plus sign, so 0.05 shows as "+0.05" followed by the enchant's identifier, while
                // negative values keep their minus.
                lore.add("&7" + e.getName() + " " + (value >= 0 ? "+" + value + e.getIdentifier() : value + e.getIdentifier()));
            }
        }
        if (horseString != null) {
            TCHorse horse = TCHorse.valueOf(horseString);
            // Horse items are named "[rarity name] style colour At" in the rarity's colour, so
            // this path needs a non-null rarity.
            itemMeta.setDisplayName(TridentUtils.addColors(itemRarity.getColor() + "[" + itemRarity.getName() + "] &e" + HorseUtils.styleName(horse.getHorseStyle()) + " " + HorseUtils.colorName(horse.getHorseColor()) + " At"));
            lore.add("&7Bu at'ı sahiplenmek için &6Seyis&7'e");
            lore.add("&7gidebilir ve atı kalıcı olarak sahiplenebilirsin.");
            lore.add("");
            lore.add("&6At Bilgileri:");
            lore.add("&6• &e Açlığı:&f " + horse.getMaxHunger());
            lore.add("&6• &e Türü:&f " + HorseUtils.styleName(horse.getHorseStyle()));
            lore.add("&6• &e Rengi:&f " + HorseUtils.colorName(horse.getHorseColor()));
            lore.add("&6• &e Hızı:&f " + horse.getSpeed());
            lore.add("&6• &e Zıplayış:&f " + horse.getJumpStrength());
            lore.add("");
        }
        // The rarity line adds a highlighted plus only above zero; NADIR with plus 3 ends in "+3".
        if (itemRarity != null) {
            lore.add(itemRarity.getColor() + "" + itemRarity.getName() + (plus > 0 ? " #fff200&l+" + plus : ""));
        }
        // Vanilla attribute lines are hidden so that only this lore describes the stats.
        itemMeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        itemMeta.setLore(TridentUtils.addColors(lore));
        itemStack.setItemMeta(itemMeta);


        return itemStack;
    }

    /**
     * Checks only for the TCItem marker tag, which asItemStack always sets.
     */
    public static boolean isTcItem(ItemStack itemStack) {
        NBTItem nbtItem = new NBTItem(itemStack);
        return nbtItem.hasKey("TCItem");
    }
}
