// Stand-in for the Bukkit API's Enchantment (only the enchantments in use; the game server is not available here).
package org.bukkit.enchantments;

public abstract class Enchantment {
    public static final Enchantment DAMAGE_ALL = of("DAMAGE_ALL");
    public static final Enchantment DURABILITY = of("DURABILITY");

    public abstract String getName();

    public static Enchantment getByName(String name) {
        for (Enchantment e : new Enchantment[] {DAMAGE_ALL, DURABILITY}) {
            if (e.getName().equals(name)) {
                return e;
            }
        }
        return null;
    }

    private static Enchantment of(String name) {
        return new Enchantment() {
            @Override
            public String getName() {
                return name;
            }
        };
    }
}
