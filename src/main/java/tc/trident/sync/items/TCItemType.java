/*
 * Sorts materials into item categories through a static table that init fills and of reads,
 * falling back to NONE for anything unmapped. Only helmets, chestplates, leggings, boots, swords
 * and the horse spawn egg are mapped, so of never returns BOW, PICKAXE, AXE or SHOVEL.
 */
package tc.trident.sync.items;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;

public enum TCItemType {

    HORSE,

    HELMET,
    CHESTPLATE,
    LEGGINGS,
    BOOTS,

    SWORD,
    BOW,
    PICKAXE,
    AXE,
    SHOVEL,
    NONE;

    /**
     * The table is null until init runs, so calling of earlier throws NullPointerException. Each
     * init call swaps in a new table.
     */
    private static Map<Material, TCItemType> tools;

    /**
     * IRON_HELMET gives HELMET and STICK gives NONE. A null material also gives NONE, since
     * HashMap accepts a null key.
     */
    public static TCItemType of(final Material material) {
        return tools.getOrDefault(material, NONE);
    }

    public static void init() {
        tools = new HashMap<>();
        // The turtle shell counts as a helmet, so it rolls the armour enchant in TCItem.
        tools.put(Material.TURTLE_HELMET, HELMET);
        tools.put(Material.LEATHER_HELMET, HELMET);
        tools.put(Material.CHAINMAIL_HELMET, HELMET);
        tools.put(Material.IRON_HELMET, HELMET);
        tools.put(Material.DIAMOND_HELMET, HELMET);
        tools.put(Material.GOLDEN_HELMET, HELMET);
        tools.put(Material.NETHERITE_HELMET, HELMET);
        tools.put(Material.LEATHER_CHESTPLATE, CHESTPLATE);
        tools.put(Material.CHAINMAIL_CHESTPLATE, CHESTPLATE);
        tools.put(Material.IRON_CHESTPLATE, CHESTPLATE);
        tools.put(Material.DIAMOND_CHESTPLATE, CHESTPLATE);
        tools.put(Material.GOLDEN_CHESTPLATE, CHESTPLATE);
        tools.put(Material.NETHERITE_CHESTPLATE, CHESTPLATE);
        tools.put(Material.LEATHER_LEGGINGS, LEGGINGS);
        tools.put(Material.CHAINMAIL_LEGGINGS, LEGGINGS);
        tools.put(Material.IRON_LEGGINGS, LEGGINGS);
        tools.put(Material.DIAMOND_LEGGINGS, LEGGINGS);
        tools.put(Material.GOLDEN_LEGGINGS, LEGGINGS);
        tools.put(Material.NETHERITE_LEGGINGS, LEGGINGS);
        tools.put(Material.LEATHER_BOOTS, BOOTS);
        tools.put(Material.CHAINMAIL_BOOTS, BOOTS);
        tools.put(Material.IRON_BOOTS, BOOTS);
        tools.put(Material.DIAMOND_BOOTS, BOOTS);
        tools.put(Material.GOLDEN_BOOTS, BOOTS);
        tools.put(Material.NETHERITE_BOOTS, BOOTS);
        tools.put(Material.WOODEN_SWORD, SWORD);
        tools.put(Material.STONE_SWORD, SWORD);
        tools.put(Material.IRON_SWORD, SWORD);
        tools.put(Material.GOLDEN_SWORD, SWORD);
        tools.put(Material.DIAMOND_SWORD, SWORD);
        tools.put(Material.NETHERITE_SWORD, SWORD);
        // The horse spawn egg is the only HORSE material, so it alone gets generated horse data.
        tools.put(Material.HORSE_SPAWN_EGG, HORSE);
    }
}
