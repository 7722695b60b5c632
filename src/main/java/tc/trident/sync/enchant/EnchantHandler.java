/*
 * Method marker kept at runtime so EnchantManager can find handler methods by reflection.
 */
package tc.trident.sync.enchant;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import tc.trident.sync.items.ItemRarity;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface EnchantHandler {
    /**
     * Handlers run in ascending ordinal of this rarity, and SIRADAN applies when none is given.
     */
    ItemRarity priority() default ItemRarity.SIRADAN;
}
