// Stand-in for the Bukkit API (host): HumanEntity.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.inventory.*;

public interface HumanEntity extends Entity, InventoryHolder {
    PlayerInventory getInventory();
    GameMode getGameMode();
    InventoryView openInventory(Inventory inventory);
    void closeInventory();
    ItemStack getItemOnCursor();
    void setItemOnCursor(ItemStack item);
}
