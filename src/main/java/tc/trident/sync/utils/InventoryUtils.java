package tc.trident.sync.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Base64;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.io.BukkitObjectInputStream;
import org.bukkit.util.io.BukkitObjectOutputStream;

/**
 * Inventories as Base64 text of Bukkit's object serialization of the ItemStack array.
 */
public class InventoryUtils {

    public static String itemStackArrayToBase64(ItemStack[] items) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (BukkitObjectOutputStream out = new BukkitObjectOutputStream(bytes)) {
            out.writeObject(items);
        } catch (Exception e) {
            throw new IllegalStateException("Unable to save item stacks.", e);
        }
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    /**
     * An empty text, such as a missing start inventory, gives an empty inventory.
     */
    public static ItemStack[] itemStackArrayFromBase64(String data) {
        if (data == null || data.isEmpty())
            return new ItemStack[0];
        try (BukkitObjectInputStream in = new BukkitObjectInputStream(new ByteArrayInputStream(Base64.getMimeDecoder().decode(data)))) {
            return (ItemStack[]) in.readObject();
        } catch (Exception e) {
            throw new IllegalStateException("Unable to load item stacks.", e);
        }
    }

    /**
     * Takes up to amount items similar to the given one, starting from the first slot.
     */
    public static void removeItems(Inventory inventory, ItemStack item, int amount) {
        ItemStack[] contents = inventory.getContents();
        for (int slot = 0; slot < contents.length && amount > 0; slot++) {
            ItemStack stack = contents[slot];
            if (stack == null || !stack.isSimilar(item))
                continue;
            int taken = Math.min(amount, stack.getAmount());
            amount -= taken;
            stack.setAmount(stack.getAmount() - taken);
            inventory.setItem(slot, stack.getAmount() > 0 ? stack : null);
        }
    }
}
