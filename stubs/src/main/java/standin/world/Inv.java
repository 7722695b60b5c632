// Stand-in server's inventories: menus and containers, the player's 41 slots, anvils and horse inventories.
package standin.world;

import java.util.Arrays;
import java.util.HashMap;
import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.HorseInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Keeps inventories as plain item arrays behind synchronized methods, storing air as null; the
 * player inventory's addItem fills only its 36 storage slots, never armour or off hand.
 */
class Inv implements Inventory {
    final InventoryType type;
    final String title;
    private final ItemStack[] items;

    Inv(InventoryType type, int size, String title) {
        this.type = type;
        this.title = title;
        this.items = new ItemStack[size];
    }

    static Inv of(InventoryType type, String title) {
        title = title == null ? type.getDefaultTitle() : title;
        return type == InventoryType.ANVIL ? new Anvil(title) : new Inv(type, type.getDefaultSize(), title);
    }

    /** The slots addItem fills. */
    int storageSize() {
        return items.length;
    }

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public synchronized ItemStack getItem(int index) {
        return items[index];
    }

    @Override
    public synchronized void setItem(int index, ItemStack item) {
        items[index] = item == null || item.getType() == Material.AIR ? null : item;
    }

    /** Tops up similar stacks first, then fills empty slots; returns what did not fit, by argument index. */
    @Override
    public synchronized HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int n = 0; n < add.length; n++) {
            ItemStack item = add[n];
            int amount = item.getAmount();
            int max = item.getMaxStackSize();
            for (int pass = 0; pass < 2; pass++) {
                for (int i = 0; i < storageSize() && amount > 0; i++) {
                    ItemStack stack = items[i];
                    if (pass == 0 ? stack != null && stack.isSimilar(item) : stack == null) {
                        if (stack == null) {
                            stack = items[i] = item.clone();
                            stack.setAmount(0);
                        }
                        int moved = Math.max(0, Math.min(amount, max - stack.getAmount()));
                        stack.setAmount(stack.getAmount() + moved);
                        amount -= moved;
                    }
                }
            }
            if (amount > 0) {
                ItemStack rest = item.clone();
                rest.setAmount(amount);
                left.put(n, rest);
            }
        }
        return left;
    }

    @Override
    public synchronized ItemStack[] getContents() {
        return items.clone();
    }

    @Override
    public synchronized void setContents(ItemStack[] contents) {
        if (contents.length > items.length) {
            throw new IllegalArgumentException("Invalid inventory size; expected " + items.length + " or less");
        }
        for (int i = 0; i < items.length; i++) {
            setItem(i, i < contents.length ? contents[i] : null);
        }
    }

    /** At least amount stacks exactly matching item, amount included (Bukkit's rule). */
    @Override
    public synchronized boolean contains(ItemStack item, int amount) {
        return item != null && Arrays.stream(items).filter(item::equals).count() >= amount;
    }

    @Override
    public synchronized void clear() {
        Arrays.fill(items, null);
    }

    @Override
    public InventoryType getType() {
        return type;
    }

    /** Slots 0-35 storage (0-8 hotbar), 36-39 boots, leggings, chestplate, helmet, 40 off hand. */
    static final class PlayerInv extends Inv implements PlayerInventory {
        volatile int held;

        PlayerInv() {
            super(InventoryType.PLAYER, 41, "Player");
        }

        @Override
        int storageSize() {
            return 36;
        }

        @Override
        public ItemStack getHelmet() {
            return getItem(39);
        }

        @Override
        public ItemStack getChestplate() {
            return getItem(38);
        }

        @Override
        public ItemStack getLeggings() {
            return getItem(37);
        }

        @Override
        public ItemStack getBoots() {
            return getItem(36);
        }

        @Override
        public ItemStack getItemInMainHand() {
            ItemStack item = getItem(held);
            return item == null ? new ItemStack(Material.AIR) : item;
        }

        @Override
        public ItemStack getItemInOffHand() {
            ItemStack item = getItem(40);
            return item == null ? new ItemStack(Material.AIR) : item;
        }

        @Override
        public int getHeldItemSlot() {
            return held;
        }

        @Override
        public void setHeldItemSlot(int slot) {
            if (slot < 0 || slot > 8) {
                throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
            }
            held = slot;
        }
    }

    static final class Anvil extends Inv implements AnvilInventory {
        Anvil(String title) {
            super(InventoryType.ANVIL, 3, title);
        }

        @Override
        public ItemStack getFirstItem() {
            return getItem(0);
        }

        @Override
        public ItemStack getResult() {
            return getItem(2);
        }
    }

    static final class HorseInv extends Inv implements HorseInventory {
        HorseInv() {
            super(InventoryType.CHEST, 2, "Horse");
        }

        @Override
        public void setSaddle(ItemStack stack) {
            setItem(0, stack);
        }
    }
}
