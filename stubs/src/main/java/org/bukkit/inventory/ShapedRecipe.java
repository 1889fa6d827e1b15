// Stand-in for the Bukkit API (host): ShapedRecipe.
package org.bukkit.inventory;

import java.util.*;
import org.bukkit.*;

public class ShapedRecipe implements Recipe {
    private final NamespacedKey key;
    private final ItemStack result;
    private String[] rows = {};
    private final Map<Character, ItemStack> ingredients = new HashMap<>();

    public ShapedRecipe(NamespacedKey key, ItemStack result) { this.key = key; this.result = result.clone(); }
    public NamespacedKey getKey() { return key; }
    public ItemStack getResult() { return result.clone(); }
    /**
     * Unchecked here; Bukkit requires one to three rows of up to three characters.
     */
    public ShapedRecipe shape(String... shape) { rows = shape.clone(); return this; }
    public String[] getShape() { return rows.clone(); }
    public ShapedRecipe setIngredient(char key, Material ingredient) { ingredients.put(key, new ItemStack(ingredient)); return this; }
    public Map<Character, ItemStack> getIngredientMap() { return new HashMap<>(ingredients); }
}
