/*
 * Turns a name into an Enchantment under the minecraft namespace. When EcoEnchants is loaded, its
 * registry is asked first and the server's own registry is the fallback; the result is null when
 * neither knows the key.
 */
package nf.noonefishing.Utils;

import com.willfp.ecoenchants.enchantments.EcoEnchants;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;

public class EcoEnchantsUtil {
    public static Enchantment getEnchantByString(String name){
        Enchantment en;
        if (Bukkit.getPluginManager().getPlugin("EcoEnchants") != null) {
            // NamespacedKey throws on characters outside its allowed set, so the name must already
            // be a valid lowercase key.
            NamespacedKey ecoKey = NamespacedKey.minecraft(name);
            en = EcoEnchants.getByKey(ecoKey);
            if (en == null) {
                en = Enchantment.getByKey(NamespacedKey.minecraft(name));
            }
        } else {
            en = Enchantment.getByKey(NamespacedKey.minecraft(name));
        }
        return en;
    }
}
