/*
 * Classifies an item stack by the armour slot it would fill and carries that slot's raw index.
 * PlayerListeners compares the index with InventoryClickEvent.getRawSlot() in the player's own
 * crafting view.
 */
package tc.trident.sync.player;

import org.bukkit.inventory.ItemStack;

public enum ArmorTypes {
    HELMET(5),
    CHESTPLATE(6),
    LEGGINGS(7),
    BOOTS(8),
    ELYTRA(6);

    /**
     * Raw armour slot in that view. ELYTRA shares 6 with CHESTPLATE because both are worn in the
     * chest slot.
     */
    private final int slot;

    ArmorTypes(int slot) {
        this.slot = slot;
    }

    /**
     * Returns null for a null stack and for any material without a case, so callers must
     * null-check the result. The player head and the listed mob skulls count as helmets.
     */
    public static ArmorTypes matchType(ItemStack itemStack) {
        if (itemStack == null) {
            return null;
        }
        switch (itemStack.getType()) {
            case LEATHER_BOOTS:
            case CHAINMAIL_BOOTS:
            case IRON_BOOTS:
            case GOLDEN_BOOTS:
            case DIAMOND_BOOTS:
            case NETHERITE_BOOTS:
                return BOOTS;
            case LEATHER_CHESTPLATE:
            case CHAINMAIL_CHESTPLATE:
            case IRON_CHESTPLATE:
            case GOLDEN_CHESTPLATE:
            case DIAMOND_CHESTPLATE:
            case NETHERITE_CHESTPLATE:
                return CHESTPLATE;
            case LEATHER_HELMET:
            case CHAINMAIL_HELMET:
            case IRON_HELMET:
            case GOLDEN_HELMET:
            case DIAMOND_HELMET:
            case NETHERITE_HELMET:
            case TURTLE_HELMET:
            case PLAYER_HEAD:
            case SKELETON_SKULL:
            case ZOMBIE_HEAD:
            case WITHER_SKELETON_SKULL:
            case CREEPER_HEAD:
                return HELMET;
            case LEATHER_LEGGINGS:
            case CHAINMAIL_LEGGINGS:
            case IRON_LEGGINGS:
            case GOLDEN_LEGGINGS:
            case DIAMOND_LEGGINGS:
            case NETHERITE_LEGGINGS:
                return LEGGINGS;
            case ELYTRA:
                return ELYTRA;
        }
        return null;
    }

    public int getSlot() {
        return slot;
    }
}
