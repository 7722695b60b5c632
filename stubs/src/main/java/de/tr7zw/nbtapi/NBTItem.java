// Stand-in for NBT-API's NBTItem: the custom tag of a copy of an item (kept in the item meta stand-in).
package de.tr7zw.nbtapi;

import org.bukkit.inventory.ItemStack;
import standin.item.Items;

public class NBTItem extends NBTCompound {
    private final ItemStack item;

    public NBTItem(ItemStack item) {
        super(null, Items.tag(item));
        this.item = item.clone();
    }

    @Override
    void save() {
        Items.setTag(item, map);
    }

    public ItemStack getItem() {
        return item;
    }
}
