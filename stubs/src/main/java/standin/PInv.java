// Stand-in host (server internals): a player's inventory, slots 0-35 (0-8 the hotbar) and 36 the off hand.
package standin;

import org.bukkit.Material;
import org.bukkit.inventory.*;

final class PInv extends Inv implements PlayerInventory {
    static final int OFF_HAND = 36;
    int held;

    PInv(Pl owner) { super(owner, 37, "Crafting", 36); }
    public ItemStack getItemInMainHand() { return orAir(items[held]); }
    public void setItemInMainHand(ItemStack item) { setItem(held, item); }
    public ItemStack getItemInOffHand() { return orAir(items[OFF_HAND]); }
    public void setItemInOffHand(ItemStack item) { setItem(OFF_HAND, item); }
    /**
     * Armour slots also go to the held slot here; Bukkit puts them in the armour slots.
     */
    public void setItem(EquipmentSlot slot, ItemStack item) { setItem(slot == EquipmentSlot.OFF_HAND ? OFF_HAND : held, item); }
    static ItemStack orAir(ItemStack item) { return item == null ? new ItemStack(Material.AIR) : item; }
}
