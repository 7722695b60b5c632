/*
 * Pairs an enchant instance with one of its annotated methods, so that EnchantManager can
 * reflectively call that method on that exact instance.
 */
package tc.trident.sync.enchant;

import java.lang.reflect.Method;

public class HandlerWrapper {
    private final Enchant enchant;
    private final Method handler;

    public HandlerWrapper(Enchant enchant, Method handler) {
        this.enchant = enchant;
        this.handler = handler;
    }

    public Enchant getEnchant() {
        return enchant;
    }

    public Method getHandler() {
        return handler;
    }
}
