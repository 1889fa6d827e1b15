// Stand-in for the Bukkit API (host): ItemStack, type, amount and a copied meta.
package org.bukkit.inventory;

import java.util.Objects;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import standin.Meta;

public class ItemStack implements Cloneable {
    private final Material type;
    private int amount;
    private Meta meta;

    public ItemStack(Material type) { this(type, 1); }
    public ItemStack(Material type, int amount) {
        if (type == null) throw new IllegalArgumentException("Material cannot be null");
        this.type = type;
        this.amount = amount;
    }
    public Material getType() { return type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public boolean hasItemMeta() { return meta != null; }
    public ItemMeta getItemMeta() { return type.isAir() ? null : meta != null ? meta.clone() : Meta.of(type); }
    /**
     * Always returns true here, unlike Bukkit, which returns false when the meta does not fit the
     * item's type.
     */
    public boolean setItemMeta(ItemMeta m) { meta = m == null || ((Meta) m).isEmpty() ? null : ((Meta) m).clone(); return true; }
    public boolean isSimilar(ItemStack o) { return o != null && o.type == type && Objects.equals(meta, o.meta); }
    public ItemStack clone() {
        try {
            ItemStack c = (ItemStack) super.clone();
            if (meta != null) c.meta = meta.clone();
            return c;
        } catch (CloneNotSupportedException e) { throw new AssertionError(e); }
    }
}
