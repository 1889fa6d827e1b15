// Stand-in for the Bukkit API (host): PlayerInventory, 36 slots and the off hand.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
    ItemStack getItemInMainHand();
    void setItemInMainHand(ItemStack item);
    ItemStack getItemInOffHand();
    void setItemInOffHand(ItemStack item);
    void setItem(EquipmentSlot slot, ItemStack item);
}
