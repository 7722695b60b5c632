// Stand-in for the Bukkit API's InventoryView: raw slots run over the top inventory, then the player's.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.inventory.InventoryType.SlotType;

public abstract class InventoryView {
    private ItemStack cursor;

    public abstract Inventory getTopInventory();

    public abstract Inventory getBottomInventory();

    public abstract HumanEntity getPlayer();

    public abstract InventoryType getType();

    public abstract String getTitle();

    public ItemStack getCursor() {
        return cursor;
    }

    public void setCursor(ItemStack item) {
        cursor = item;
    }

    public int countSlots() {
        return getTopInventory().getSize() + (getType() == InventoryType.CRAFTING ? 41 : 36);
    }

    public Inventory getInventory(int rawSlot) {
        // Any out-of-range slot gives null here; Bukkit gives null only for -999 and -1 and throws
        // for other bad slots.
        if (rawSlot < 0 || rawSlot >= countSlots()) {
            return null;
        }
        return rawSlot < getTopInventory().getSize() ? getTopInventory() : getBottomInventory();
    }

    /** The player's own view: raw 5-8 armour (slots 39-36), 9-35 main, 36-44 hotbar (0-8), 45 off hand (40). */
    public int convertSlot(int rawSlot) {
        int s = rawSlot - getTopInventory().getSize();
        if (s < 0) {
            return rawSlot;
        }
        if (getType() == InventoryType.CRAFTING) {
            return s < 4 ? 39 - s : s == 40 ? 40 : s < 31 ? s + 5 : s - 31;
        }
        return s < 27 ? s + 9 : s - 27;
    }

    public SlotType getSlotType(int rawSlot) {
        if (rawSlot < getTopInventory().getSize()) {
            int result = getType() == InventoryType.CRAFTING ? 0 : getType() == InventoryType.ANVIL ? 2 : -1;
            return rawSlot == result ? SlotType.RESULT : result >= 0 ? SlotType.CRAFTING : SlotType.CONTAINER;
        }
        int slot = convertSlot(rawSlot);
        return slot >= 36 && slot < 40 ? SlotType.ARMOR : slot < 9 ? SlotType.QUICKBAR : SlotType.CONTAINER;
    }

    public ItemStack getItem(int rawSlot) {
        Inventory inventory = getInventory(rawSlot);
        return inventory == null ? null : inventory.getItem(convertSlot(rawSlot));
    }

    public void setItem(int rawSlot, ItemStack item) {
        // There is no null check here, so an outside slot throws; Bukkit drops the item at the
        // player instead.
        getInventory(rawSlot).setItem(convertSlot(rawSlot), item);
    }
}
