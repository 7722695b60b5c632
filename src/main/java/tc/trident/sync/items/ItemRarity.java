/*
 * Six rarity tiers, each pairing a colour code prefix with a Turkish display name shown in lore
 * and horse names. TCItem also uses the constant names to build config keys.
 */
package tc.trident.sync.items;

public enum ItemRarity {
    SIRADAN("&7", "Sıradan"),
    NADIR("&a", "Nadir"),
    ENDER("&b", "Ender"),
    EPIK("&d", "Epik"),
    EFSANEVI("&c", "Efsanevi"),
    KOLEKSIYON("&6", "Koleksiyon");

    private final String color;
    private final String name;

    ItemRarity(String color, String name) {
        this.color = color;
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public String getName() {
        return name;
    }
}
