// Stand-in for the Bukkit API (host): BlockPlaceEvent.
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.inventory.ItemStack;

public class BlockPlaceEvent extends Event implements Cancellable {
    private final ItemStack itemInHand;
    private final Player player;
    private boolean cancel;

    public BlockPlaceEvent(ItemStack itemInHand, Player player) { this.itemInHand = itemInHand; this.player = player; }
    public ItemStack getItemInHand() { return itemInHand; }
    public Player getPlayer() { return player; }
    public boolean isCancelled() { return cancel; }
    public void setCancelled(boolean cancel) { this.cancel = cancel; }
}
