/*
 * Keeps enchants by key and dispatches events to their annotated handler methods. The constructor
 * registers the built-in enchants, wraps each annotated method with its owning instance, and then
 * sorts the wrappers once by priority ordinal. processEnchant passes a cancellable event to every
 * handler whose first parameter type is exactly the event's runtime class. It stops as soon as the
 * event becomes cancelled.
 */
package tc.trident.sync.enchant;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.bukkit.event.Cancellable;

import tc.trident.sync.TridentSync;
import tc.trident.sync.enchant.enchantments.DamageEnchantment;
import tc.trident.sync.enchant.enchantments.DamageResistenceEnchantment;
import tc.trident.sync.utils.Manager;

public class EnchantManager extends Manager<String, Enchant> {
    private List<HandlerWrapper> registeredHandlers = new LinkedList<>();

    public EnchantManager(TridentSync instance) {
        super(instance);
        registerEnchants(new DamageResistenceEnchantment(), new DamageEnchantment());
        // Sorting happens only here, so handlers from enchants registered after construction are
        // appended to the end in arrival order.
        registeredHandlers = registeredHandlers.stream()
                .sorted(Comparator.comparingInt(h -> h.getHandler().getAnnotation(EnchantHandler.class).priority().ordinal()))
                .collect(Collectors.toList());
    }

    public boolean registerEnchants(Enchant... enchants) {
        // allMatch stops at the first enchant that fails, and any enchants after it are not
        // registered.
        return Arrays.stream(enchants).allMatch(this::registerEnchant);
    }

    public boolean registerEnchant(Enchant enchant) {
        add(enchant.getKey(), enchant);
        Set<Method> methods;
        try {
            Method[] publicMethods = enchant.getClass().getMethods();
            // A load factor of Float.MAX_VALUE stops the set from ever resizing. The set merges
            // public methods, including inherited ones, with all declared methods, so a method
            // found both ways is kept once.
            methods = new HashSet<>(publicMethods.length, Float.MAX_VALUE);
            methods.addAll(Arrays.asList(publicMethods));
            Collections.addAll(methods, enchant.getClass().getDeclaredMethods());
        } catch (NoClassDefFoundError e) {
            return false;
        }

        methods.stream()
                .filter(method -> method.getAnnotation(EnchantHandler.class) != null)
                .forEachOrdered(method -> registeredHandlers.add(new HandlerWrapper(enchant, method)));

        return true;
    }

    public boolean processEnchant(Cancellable cancellable) {
        for (HandlerWrapper wrapper : registeredHandlers) {
            Method handler = wrapper.getHandler();
            // Matching uses exact class equality, so a handler taking EntityDamageByEntityEvent
            // never receives a plain EntityDamageEvent, and the reverse is also true.
            if (handler.getParameterTypes()[0] != cancellable.getClass()) {
                continue;
            }

            // This check runs before each matching handler, so a cancel made by an earlier handler
            // prevents every later one from running.
            if (cancellable.isCancelled())
                return false;

            Enchant enchant = wrapper.getEnchant();
            try {
                handler.invoke(enchant, cancellable);
            } catch (IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        // Returns true when the event was never cancelled, including the case where no handler
        // matched.
        return !cancellable.isCancelled();
    }
}
