// Stand-in for CraftBukkit's item meta: name, lore, enchants, flags, other saved keys, and the item's custom NBT tag.
package standin.item;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Stores item meta fields and converts them to and from Bukkit's serialized map; every meta is
 * written as UNSPECIFIC, whereas CraftBukkit writes a meta-type that depends on the item's meta
 * class.
 */
public class Meta implements ItemMeta {
    String name;
    List<String> lore;
    Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    /** Saved keys this stand-in does not interpret (Damage, Unbreakable, ...), kept as they came. */
    Map<String, Object> extra = new LinkedHashMap<>();
    /** The custom NBT tag (NBT-API and NMS read and write it), saved as the `internal` key. */
    public Map<String, Object> tag = new LinkedHashMap<>();

    @Override
    public String getDisplayName() {
        return name == null ? "" : name;
    }

    @Override
    public void setDisplayName(String name) {
        this.name = name;
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<>(lore);
    }

    @Override
    public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
        // ignoreLevelRestriction is ignored and any level is stored; CraftBukkit rejects a level
        // outside the enchantment's range unless that flag is true, returning false.
        return !Objects.equals(enchants.put(ench, level), level);
    }

    @Override
    public void addItemFlags(ItemFlag... itemFlags) {
        flags.addAll(List.of(itemFlags));
    }

    @Override
    public boolean hasItemFlag(ItemFlag flag) {
        return flags.contains(flag);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Meta clone() {
        Meta m = new Meta();
        m.name = name;
        m.setLore(lore);
        m.flags.addAll(flags);
        m.enchants.putAll(enchants);
        m.extra.putAll(extra);
        m.tag = (Map<String, Object>) Items.copy(tag);
        return m;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Meta m && Objects.equals(m.name, name) && Objects.equals(m.lore, lore) && m.flags.equals(flags)
                && m.enchants.equals(enchants) && m.extra.equals(extra) && m.tag.equals(tag);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, lore, flags, enchants, extra, tag);
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("meta-type", "UNSPECIFIC");
        if (name != null) {
            data.put("display-name", Items.toJson(name));
        }
        if (lore != null) {
            data.put("lore", new ArrayList<>(lore.stream().map(Items::toJson).toList()));
        }
        if (!enchants.isEmpty()) {
            Map<String, Integer> names = new LinkedHashMap<>();
            enchants.forEach((e, level) -> names.put(e.getName(), level));
            data.put("enchants", names);
        }
        if (!flags.isEmpty()) {
            data.put("ItemFlags", new ArrayList<>(flags.stream().map(Enum::name).toList()));
        }
        data.putAll(extra);
        if (!tag.isEmpty()) {
            data.put("internal", Items.writeNbt(tag));
        }
        return data;
    }

    public static Meta deserialize(Map<String, Object> args) {
        Meta m = new Meta();
        args.forEach((key, value) -> {
            switch (key) {
                case "==", "meta-type" -> { }
                case "display-name" -> m.name = Items.fromJson((String) value);
                case "lore" -> m.setLore(((List<?>) value).stream().map(line -> Items.fromJson((String) line)).toList());
                case "enchants" -> ((Map<?, ?>) value).forEach((e, level) -> {
                    if (Enchantment.getByName((String) e) != null) {
                        m.enchants.put(Enchantment.getByName((String) e), ((Number) level).intValue());
                    }
                });
                case "ItemFlags" -> ((Iterable<?>) value).forEach(f -> m.flags.add(ItemFlag.valueOf((String) f)));
                case "internal" -> m.tag = Items.readNbt((String) value);
                default -> m.extra.put(key, value);
            }
        });
        return m;
    }
}
