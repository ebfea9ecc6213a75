// Stand-in for Minecraft 1.12.2: a registry of values by name, each with a numeric id.
package net.minecraft.util.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegistryNamespaced<K, V> {
    private final Map<K, V> values = new HashMap<K, V>();
    private final Map<V, K> names = new HashMap<V, K>();
    private final List<V> ids = new ArrayList<V>();

    public void func_82595_a(K key, V value) {
        values.put(key, value);
        names.put(value, key);
        // Ids follow first-put order here, where the game's registry takes ids given at
        // registration.
        if (!ids.contains(value)) ids.add(value);
    }

    public V func_82594_a(K key) {
        return values.get(key);
    }

    public K func_177774_c(V value) {
        return names.get(value);
    }

    public int func_148757_b(V value) {
        return ids.indexOf(value);
    }
}
