// Stand-in for the game server's ItemStack: a copy of a Bukkit stack and its custom tag (the game server is not available here).
package net.minecraft.server.v1_16_R3;

import java.util.LinkedHashMap;
import standin.item.Items;

public final class ItemStack {
    private final org.bukkit.inventory.ItemStack item;
    private NBTTagCompound tag;

    /** The stand-in's own way in (CraftItemStack.asNMSCopy). */
    public ItemStack(org.bukkit.inventory.ItemStack item) {
        this.item = item.clone();
        this.tag = Items.tag(item).isEmpty() ? null : new NBTTagCompound(Items.tag(item));
    }

    public boolean hasTag() {
        return tag != null;
    }

    public NBTTagCompound getTag() {
        return tag;
    }

    public void setTag(NBTTagCompound tag) {
        this.tag = tag;
    }

    /** The stand-in's own way out (CraftItemStack.asBukkitCopy). */
    public org.bukkit.inventory.ItemStack toBukkit() {
        org.bukkit.inventory.ItemStack copy = item.clone();
        Items.setTag(copy, tag == null ? new LinkedHashMap<>() : tag.map);
        return copy;
    }
}
