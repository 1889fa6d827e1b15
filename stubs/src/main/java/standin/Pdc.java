// Stand-in host (server internals): a persistent data container, values by key.
package standin;

import java.util.*;
import org.bukkit.NamespacedKey;
import org.bukkit.persistence.*;

final class Pdc implements PersistentDataContainer {
    final Map<NamespacedKey, Object> map = new LinkedHashMap<>();

    /**
     * The value is cast straight to the primitive class instead of going through toPrimitive, so a
     * type whose complex and primitive classes differ throws ClassCastException here, unlike
     * Bukkit.
     */
    public <T, Z> void set(NamespacedKey key, PersistentDataType<T, Z> type, Z value) { map.put(key, type.getPrimitiveType().cast(value)); }
    public <T, Z> boolean has(NamespacedKey key, PersistentDataType<T, Z> type) { return type.getPrimitiveType().isInstance(map.get(key)); }
    @SuppressWarnings("unchecked")
    public <T, Z> Z get(NamespacedKey key, PersistentDataType<T, Z> type) {
        Object v = map.get(key);
        if (v != null && !type.getPrimitiveType().isInstance(v)) throw new IllegalArgumentException("The found tag instance cannot store " + type.getPrimitiveType().getSimpleName() + " as it is a " + v.getClass().getSimpleName());
        return (Z) v;
    }
    public void remove(NamespacedKey key) { map.remove(key); }
}
