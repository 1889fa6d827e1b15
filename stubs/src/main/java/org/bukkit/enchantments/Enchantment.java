// Stand-in for the Bukkit API (host): Enchantment, the vanilla ones by key.
package org.bukkit.enchantments;

import java.util.*;
import org.bukkit.NamespacedKey;

public class Enchantment {
    private static final Map<NamespacedKey, Enchantment> BY_KEY = new HashMap<>();
    public static final Enchantment LURE = vanilla("lure");
    private final NamespacedKey key;

    public Enchantment(NamespacedKey key) { this.key = key; }
    public NamespacedKey getKey() { return key; }
    public static Enchantment getByKey(NamespacedKey key) { return BY_KEY.get(key); }
    private static Enchantment vanilla(String name) {
        Enchantment e = new Enchantment(NamespacedKey.minecraft(name));
        BY_KEY.put(e.key, e);
        return e;
    }
}
