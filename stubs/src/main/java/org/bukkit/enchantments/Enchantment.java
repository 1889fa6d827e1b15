// Stand-in for the Bukkit API (host): Enchantment, the vanilla ones by key.
package org.bukkit.enchantments;

import java.util.*;
import org.bukkit.NamespacedKey;

public class Enchantment {
    private static final Map<NamespacedKey, Enchantment> BY_KEY = new HashMap<>();
    public static final Enchantment PROTECTION_ENVIRONMENTAL = vanilla("protection"), ARROW_INFINITE = vanilla("infinity"),
            DURABILITY = vanilla("unbreaking"), LUCK = vanilla("luck_of_the_sea"), LURE = vanilla("lure"), MENDING = vanilla("mending");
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
