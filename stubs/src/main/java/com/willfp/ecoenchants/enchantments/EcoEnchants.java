// Stand-in for EcoEnchants (com.willfp): knows no custom enchantments.
package com.willfp.ecoenchants.enchantments;

import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;

public class EcoEnchants {
    public static Enchantment getByKey(NamespacedKey key) {
        return null;
    }
}
