// Stand-in for the Bukkit API (host): Recipe.
package org.bukkit.inventory;

public interface Recipe {
    ItemStack getResult();
}
