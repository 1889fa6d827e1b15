// Stand-in for the Bukkit API (host): InventoryView, a top inventory over the player's own; raw slots count on.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public abstract class InventoryView {
    public abstract Inventory getTopInventory();
    public abstract Inventory getBottomInventory();
    public abstract HumanEntity getPlayer();
    public final Inventory getInventory(int rawSlot) { return rawSlot < getTopInventory().getSize() ? getTopInventory() : getBottomInventory(); }
    public final int convertSlot(int rawSlot) { int top = getTopInventory().getSize(); return rawSlot < top ? rawSlot : rawSlot - top; }
}
