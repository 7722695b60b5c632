// Stand-in for the Bukkit API's Material (only the materials this plug-in uses; the game server is not available here).
package org.bukkit;

import java.util.Locale;

public enum Material {
    AIR(0), STONE, GRASS_BLOCK, DIAMOND_BLOCK, BEACON, BOOK, ANVIL, BARRIER, COMPOSTER, FLOWER_POT, WHEAT,
    HORSE_SPAWN_EGG, PLAYER_HEAD, PLAYER_WALL_HEAD, SKELETON_SKULL, ZOMBIE_HEAD, WITHER_SKELETON_SKULL, CREEPER_HEAD,
    ELYTRA(1), SADDLE(1), IRON_HORSE_ARMOR(1), LEATHER_HORSE_ARMOR(1), NETHERITE_SWORD(1), DIAMOND_SWORD(1),
    IRON_SWORD(1), GOLDEN_SWORD(1), STONE_SWORD(1), WOODEN_SWORD(1), TURTLE_HELMET(1), NETHERITE_HELMET(1),
    DIAMOND_HELMET(1), IRON_HELMET(1), GOLDEN_HELMET(1), CHAINMAIL_HELMET(1), LEATHER_HELMET(1),
    NETHERITE_CHESTPLATE(1), DIAMOND_CHESTPLATE(1), IRON_CHESTPLATE(1), GOLDEN_CHESTPLATE(1),
    CHAINMAIL_CHESTPLATE(1), LEATHER_CHESTPLATE(1), NETHERITE_LEGGINGS(1), DIAMOND_LEGGINGS(1), IRON_LEGGINGS(1),
    GOLDEN_LEGGINGS(1), CHAINMAIL_LEGGINGS(1), LEATHER_LEGGINGS(1), NETHERITE_BOOTS(1), DIAMOND_BOOTS(1),
    IRON_BOOTS(1), GOLDEN_BOOTS(1), CHAINMAIL_BOOTS(1), LEATHER_BOOTS(1);

    private final int maxStack;

    Material() {
        this(64);
    }

    Material(int maxStack) {
        this.maxStack = maxStack;
    }

    public int getMaxStackSize() {
        return maxStack;
    }

    public boolean isAir() {
        return this == AIR;
    }

    public static Material matchMaterial(String name) {
        // Hyphens become underscores here, while Bukkit strips every non-word character after
        // turning whitespace into underscores.
        String key = name.toUpperCase(Locale.ROOT).replaceFirst("^MINECRAFT:", "").replaceAll("[\\s-]+", "_");
        for (Material m : values()) {
            if (m.name().equals(key)) {
                return m;
            }
        }
        return null;
    }
}
