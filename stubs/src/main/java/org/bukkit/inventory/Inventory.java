// Stand-in for the Bukkit API (host): Inventory, implemented by standin.Inv.
package org.bukkit.inventory;

import java.util.*;

public interface Inventory extends Iterable<ItemStack> {
    int getSize();
    ItemStack getItem(int index);
    void setItem(int index, ItemStack item);
    ItemStack[] getContents();
    ItemStack[] getStorageContents();
    InventoryHolder getHolder();
    int firstEmpty();
    HashMap<Integer, ItemStack> addItem(ItemStack... items);
    HashMap<Integer, ItemStack> removeItem(ItemStack... items);
    ListIterator<ItemStack> iterator();
}
