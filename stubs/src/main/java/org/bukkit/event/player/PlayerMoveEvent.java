// Stand-in for the Bukkit API (host): PlayerMoveEvent.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.*;

public class PlayerMoveEvent extends PlayerEvent implements Cancellable {
    private final Location to;
    private boolean cancel;

    public PlayerMoveEvent(Player player, Location from, Location to) { super(player); this.to = to; }
    public Location getTo() { return to; }
    public boolean isCancelled() { return cancel; }
    public void setCancelled(boolean cancel) { this.cancel = cancel; }
}
