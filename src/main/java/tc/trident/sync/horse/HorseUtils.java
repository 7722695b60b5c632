/*
 * Builds the inventory items shown in the horse stable menus. Each static method creates a new
 * ItemStack of a fixed material, sets a display name and a lore list that have both been passed
 * through TridentUtils.addColors, and returns it. The items for a single horse read its stats from
 * a TCHorse, and show its color and pattern as Turkish labels from the two alias maps. The only
 * state is those two maps, which are filled once when the class loads and only read after that.
 */
package tc.trident.sync.horse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.entity.Horse;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import tc.trident.sync.TridentSync;
import tc.trident.sync.player.PlayerData;
import tc.trident.sync.utils.TridentUtils;

public class HorseUtils {

    /**
     * Each pattern is matched to the label printed on items. The map is filled in the static block
     * below and read only by styleName.
     */
    private static final Map<Horse.Style, String> STYLE_ALIAS = new HashMap<>();
    /**
     * Each coat color is matched to its printed label, read only by colorName.
     */
    private static final Map<Horse.Color, String> COLOR_ALIAS = new HashMap<>();

    static {
        STYLE_ALIAS.put(Horse.Style.BLACK_DOTS, "Siyah Benekli");
        STYLE_ALIAS.put(Horse.Style.WHITE_DOTS, "Beyaz Benekli");
        STYLE_ALIAS.put(Horse.Style.NONE, "Desensiz");
        STYLE_ALIAS.put(Horse.Style.WHITE, "Beyaz Lekeli");
        STYLE_ALIAS.put(Horse.Style.WHITEFIELD, "Beyazlı");

        COLOR_ALIAS.put(Horse.Color.WHITE, "Beyaz");
        COLOR_ALIAS.put(Horse.Color.BLACK, "Siyah");
        COLOR_ALIAS.put(Horse.Color.BROWN, "Kahverengi");
        COLOR_ALIAS.put(Horse.Color.CHESTNUT, "Kestane");
        COLOR_ALIAS.put(Horse.Color.CREAMY, "Krem");
        COLOR_ALIAS.put(Horse.Color.DARK_BROWN, "Koyu Kahve");
        COLOR_ALIAS.put(Horse.Color.GRAY, "Gri");
    }

    /**
     * Returns null for a color that has no entry, and the lore concatenation then prints the text
     * "null".
     */
    public static String colorName(Horse.Color c) {
        return COLOR_ALIAS.get(c);
    }

    /**
     * Returns null for a pattern that has no entry, which shows up in the lore as "null".
     */
    public static String styleName(Horse.Style s) {
        return STYLE_ALIAS.get(s);
    }

    /**
     * Builds a wheat item that summarises one horse's food: its rarity line first, then maximum
     * and current food, then a bar. The horse and its rarity must be non-null.
     */
    public static ItemStack hungerItem(TCHorse horse) {
        ItemStack horseItem = new ItemStack(Material.WHEAT);
        ItemMeta itemMeta = horseItem.getItemMeta();
        itemMeta.setDisplayName(TridentUtils.addColors("#32ff7e&lAtımın Açlığı"));
        List<String> lore = new ArrayList<>();
        lore.add(horse.getHorseRarity().getColor() + horse.getHorseRarity().getName());
        lore.add("&7Atınız siz onu terk etmediğiniz sürece");
        lore.add("&7sizinle kalacaktır. Açlığı dolu olduğu");
        lore.add("&7zamanlarda onu çağırabilirsiniz.");
        lore.add("");
        lore.add("&8• #95a5a6Maksimum Yemek: #32ff7e" + horse.getMaxHunger());
        lore.add("&8• #95a5a6Şuanki Yemek: #32ff7e" + horse.getHunger());
        // This is an integer percentage, truncated. For example, hunger 7 of a maximum of 30 gives
        // 700 / 30 = 23. Multiplying before dividing keeps values under the maximum from dropping
        // to 0. A maximum hunger of 0 makes this line throw ArithmeticException.
        int hungerPercent = horse.getHunger()*100/ horse.getMaxHunger();
        // The same percentage is passed as the value, out of a total of 100, with 20 and '|' as
        // the size and bar arguments. The fill color comes from percentColor of that percentage,
        // and "§7" is passed for the rest of the bar.
        lore.add("&8• #95a5a6Durum: &8[" + TridentUtils.getProgressBar(hungerPercent, 100, 20, '|', TridentUtils.percentColor(hungerPercent),"§7") + "&8]");
        lore.add("");
        lore.add("&7Atınızı sadece seyis'e giderek besleyebilirsiniz.");
        // The whole lore list is colored in one call. The meta must then be written back with
        // setItemMeta, because Bukkit's getItemMeta returns a copy and changes to it do not reach
        // the stack on their own.
        itemMeta.setLore(TridentUtils.addColors(lore));
        horseItem.setItemMeta(itemMeta);
        return horseItem;
    }

    /**
     * Builds the full stat card for one horse in the stable list. It shows food as current/max,
     * level, speed and jump as stored (not the scaled entity values), color, pattern and rarity.
     * The last three lines tell the player which left click, right click and F key actions act on
     * this item.
     */
    public static ItemStack horseItem(TCHorse horse) {
        ItemStack horseItem = new ItemStack(Material.IRON_HORSE_ARMOR);
        ItemMeta itemMeta = horseItem.getItemMeta();
        itemMeta.setDisplayName(TridentUtils.addColors("#32ff7e&lAtımın Bilgileri"));
        List<String> lore = new ArrayList<>();
        lore.add("&7Atınız siz onu terk etmediğiniz sürece");
        lore.add("&7sizinle kalacaktır. Açlığı dolu olduğu");
        lore.add("&7süreçte onu çağırabilirsiniz.");
        lore.add("");
        lore.add("&8• #95a5a6Açlığı: #32ff7e" + horse.getHunger() + "/" + horse.getMaxHunger());
        lore.add("");
        lore.add("&8• #95a5a6Seviyesi: #32ff7e" + horse.getHorseLevel());
        lore.add("&8• #95a5a6Koşu Hızı: #32ff7e" + horse.getSpeed());
        lore.add("&8• #95a5a6Zıplama Gücü: #32ff7e" + horse.getJumpStrength());
        lore.add("&8• #95a5a6Rengi: #32ff7e" + colorName(horse.getHorseColor()));
        lore.add("&8• #95a5a6Türü: #32ff7e" + styleName(horse.getHorseStyle()));
        lore.add("&8• #95a5a6Nadirliği: " + horse.getHorseRarity().getColor()+ horse.getHorseRarity().getName());
        lore.add("");
        lore.add("&eAt'ı seçmek için &8[&eSol-Tık&8]");
        lore.add("&eAtı beslemek için &8[&eSağ-Tık&8]");
        lore.add("&eAtı terk etmek için &8[&eF Tuşu&8]");
        itemMeta.setLore(TridentUtils.addColors(lore));
        horseItem.setItemMeta(itemMeta);
        return horseItem;
    }
    /**
     * Builds the same stat lines as horseItem with a different title. It leaves out the three
     * action lines, so the lore ends after rarity and a blank line.
     */
    public static ItemStack horseMenuItem(TCHorse horse) {
        ItemStack horseItem = new ItemStack(Material.IRON_HORSE_ARMOR);
        ItemMeta itemMeta = horseItem.getItemMeta();
        itemMeta.setDisplayName(TridentUtils.addColors("#32ff7e&lSeçili Atımın Bilgileri"));
        List<String> lore = new ArrayList<>();
        lore.add("&7Atınız siz onu terk etmediğiniz sürece");
        lore.add("&7sizinle kalacaktır. Açlığı dolu olduğu");
        lore.add("&7süreçte onu çağırabilirsiniz.");
        lore.add("");
        lore.add("&8• #95a5a6Açlığı: #32ff7e" + horse.getHunger() + "/" + horse.getMaxHunger());
        lore.add("");
        lore.add("&8• #95a5a6Seviyesi: #32ff7e" + horse.getHorseLevel());
        lore.add("&8• #95a5a6Koşu Hızı: #32ff7e" + horse.getSpeed());
        lore.add("&8• #95a5a6Zıplama Gücü: #32ff7e" + horse.getJumpStrength());
        lore.add("&8• #95a5a6Rengi: #32ff7e" + colorName(horse.getHorseColor()));
        lore.add("&8• #95a5a6Türü: #32ff7e" + styleName(horse.getHorseStyle()));
        lore.add("&8• #95a5a6Nadirliği: " + horse.getHorseRarity().getColor()+ horse.getHorseRarity().getName());
        lore.add("");
        itemMeta.setLore(TridentUtils.addColors(lore));
        horseItem.setItemMeta(itemMeta);
        return horseItem;
    }

    /**
     * Builds a placeholder for a stable slot with no horse. It takes no input, so every call
     * returns an item with the same name and lore.
     */
    public static ItemStack emptyHorseItem() {
        ItemStack horseItem = new ItemStack(Material.LEATHER_HORSE_ARMOR);
        ItemMeta itemMeta = horseItem.getItemMeta();
        itemMeta.setDisplayName(TridentUtils.addColors("&cBu Barınak Boş"));
        List<String> lore = new ArrayList<>();
        lore.add("&7Bu barınak boş, daha fazla at'a sahip olabilmek");
        lore.add("&7için yeni bir at sahiplenebilirsin.");
        itemMeta.setLore(TridentUtils.addColors(lore));
        horseItem.setItemMeta(itemMeta);
        return horseItem;
    }

    /**
     * Builds a barrier item for a locked slot. Its lore tells the player to buy VIP through the
     * shop command shown in the text.
     */
    public static ItemStack closedHorseItem() {
        ItemStack horseItem = new ItemStack(Material.BARRIER);
        ItemMeta itemMeta = horseItem.getItemMeta();
        itemMeta.setDisplayName(TridentUtils.addColors("&cBu Barınak Kilitli"));
        List<String> lore = new ArrayList<>();
        lore.add("&7Bu barınak kilitli, bu kilidi açabilmek için");
        lore.add("&eVIP &7satın alabilirsin.");
        lore.add("");
        lore.add("&6VIP satın alabilmek için;");
        lore.add("&7Web sitesi üzerinden kredi yükledikten sonra");
        lore.add("&e/sitemarket &7yazarak alabilirsin.");
        lore.add("");
        lore.add("&ahttps://www.game-shop.example");
        itemMeta.setLore(TridentUtils.addColors(lore));
        horseItem.setItemMeta(itemMeta);
        return horseItem;
    }

    /**
     * Builds a saddle item. Its lore shows two food costs read from the plugin configuration on
     * every call, so a changed config shows up the next time the item is built.
     */
    public static ItemStack summonItem() {
        ItemStack horseItem = new ItemStack(Material.SADDLE);
        ItemMeta itemMeta = horseItem.getItemMeta();
        itemMeta.setDisplayName(TridentUtils.addColors("#32ff7e&lAtımı Çağır"));
        List<String> lore = new ArrayList<>();
        lore.add("&7Atınız siz onu terk etmediğiniz sürece");
        lore.add("&7sizinle kalacaktır. Açlığı dolu olduğu");
        lore.add("&7zamanlarda onu çağırabilirsiniz.");
        lore.add("");
        lore.add("&8• &7Kaçırma Yemek Tüketimi: &e" + TridentSync.getConfiguration().getInt("at-sistemi.yemek-tuketimi.kacma") + " yiyecek");
        lore.add("&8• &7Çağırma Yemek Tüketimi: &e" + TridentSync.getConfiguration().getInt("at-sistemi.yemek-tuketimi.cagirma") + " yiyecek");
        lore.add("");
        lore.add("&aAtınızı çağırmak için tıklayınız.");
        itemMeta.setLore(TridentUtils.addColors(lore));
        horseItem.setItemMeta(itemMeta);
        return horseItem;
    }

    /**
     * Builds a barrier item for when no horse has been chosen. It takes no input.
     */
    public static ItemStack noHorseItem() {
        ItemStack horseItem = new ItemStack(Material.BARRIER);
        ItemMeta itemMeta = horseItem.getItemMeta();
        itemMeta.setDisplayName(TridentUtils.addColors("&cAt Seçilmemiş"));
        List<String> lore = new ArrayList<>();
        lore.add("&7Hiç at seçimi yapmamışsınız veya atınız yok!");
        lore.add("&7At seçmek için &eseyis &7üzerinden ahır'ınıza");
        lore.add("&7girmeniz gerekiyor.");
        lore.add("");
        lore.add("&cLütfen önce ahırınızdan bir at seçiniz.");
        itemMeta.setLore(TridentUtils.addColors(lore));
        horseItem.setItemMeta(itemMeta);
        return horseItem;
    }

    /**
     * Builds the stable entry item. The horse count comes from the size of playerData's horse list
     * at the moment of the call, so the item must be rebuilt to show a new count.
     */
    public static ItemStack ahirItem(PlayerData playerData) {
        ItemStack horseItem = new ItemStack(Material.COMPOSTER);
        ItemMeta itemMeta = horseItem.getItemMeta();
        itemMeta.setDisplayName(TridentUtils.addColors("&6Ahırınız"));
        List<String> lore = new ArrayList<>();
        lore.add("&7Ahırınızda &e" + playerData.getHorses().size() + " &7adet at bulunmakta.");
        lore.add("&7Ahırınıza girip kullanmak istediğiniz atı değiştirebilir,");
        lore.add("&7veya atınızı terk edebilirsiniz.");
        lore.add("");
        lore.add("&eAhırınıza girmek için &8[&eSol-Tık&8]");
        itemMeta.setLore(TridentUtils.addColors(lore));
        horseItem.setItemMeta(itemMeta);
        return horseItem;
    }

    /**
     * Builds a barrier item for a player with no horses at all. Its lore points them to horse loot
     * as the way to get one.
     */
    public static ItemStack dontHaveHorseItem() {
        ItemStack horseItem = new ItemStack(Material.BARRIER);
        ItemMeta itemMeta = horseItem.getItemMeta();
        itemMeta.setDisplayName(TridentUtils.addColors("&4Hiç Atınız Yok"));
        List<String> lore = new ArrayList<>();
        lore.add("&cAhırınızda hiç atınız bulunmamakta.");
        lore.add("&cAt ganimetleri üzerinden at yumurtası");
        lore.add("&ckazanabilir ve o atı sahiplenebilirsin.");
        itemMeta.setLore(TridentUtils.addColors(lore));
        horseItem.setItemMeta(itemMeta);
        return horseItem;
    }

}
