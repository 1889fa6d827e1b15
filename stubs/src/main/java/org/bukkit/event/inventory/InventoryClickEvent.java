// Stand-in for the Bukkit API (host): InventoryClickEvent, a click on a raw slot of a view.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.*;
import org.bukkit.inventory.*;

public class InventoryClickEvent extends InventoryEvent implements Cancellable {
    private final int rawSlot;
    private boolean cancel;

    public InventoryClickEvent(InventoryView view, int rawSlot) { super(view); this.rawSlot = rawSlot; }
    public HumanEntity getWhoClicked() { return transaction.getPlayer(); }
    public int getRawSlot() { return rawSlot; }
    public ItemStack getCurrentItem() { return transaction.getInventory(rawSlot).getItem(transaction.convertSlot(rawSlot)); }
    public ItemStack getCursor() { return transaction.getPlayer().getItemOnCursor(); }
    public boolean isCancelled() { return cancel; }
    public void setCancelled(boolean cancel) { this.cancel = cancel; }
}
