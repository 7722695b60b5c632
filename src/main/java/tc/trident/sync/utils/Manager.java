/*
 * Holds values by key in a HashMap, next to the plugin reference that subclasses use.
 */
package tc.trident.sync.utils;

import java.util.HashMap;

import tc.trident.sync.TridentSync;

/**
 * A keyed registry owned by the plugin.
 */
public class Manager<K, V> {

    protected final TridentSync plugin;
    /**
     * put replaces the value of a duplicate key, and get gives null for a missing key.
     */
    private final HashMap<K, V> values = new HashMap<>();

    public Manager(TridentSync plugin) {
        this.plugin = plugin;
    }

    public void add(K key, V value) {
        values.put(key, value);
    }

    public V get(K key) {
        return values.get(key);
    }
}
