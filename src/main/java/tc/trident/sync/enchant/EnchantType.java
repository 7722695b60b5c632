/*
 * Lists three equipment kinds: chestplate, helmet and sword.
 */
package tc.trident.sync.enchant;

public enum EnchantType {
    CHESTPLATE, HELMET, SWORD
}
