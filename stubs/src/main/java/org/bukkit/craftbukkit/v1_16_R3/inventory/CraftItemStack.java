// Stand-in for CraftBukkit's CraftItemStack conversions (the game server is not available here).
package org.bukkit.craftbukkit.v1_16_R3.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public final class CraftItemStack extends ItemStack {
    private CraftItemStack() {
        super(Material.AIR);
    }

    public static net.minecraft.server.v1_16_R3.ItemStack asNMSCopy(ItemStack original) {
        return new net.minecraft.server.v1_16_R3.ItemStack(original);
    }

    public static ItemStack asBukkitCopy(net.minecraft.server.v1_16_R3.ItemStack original) {
        return original.toBukkit();
    }
}
