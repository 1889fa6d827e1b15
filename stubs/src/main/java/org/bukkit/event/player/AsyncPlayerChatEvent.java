// Stand-in for the Bukkit API (host): AsyncPlayerChatEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.*;

public class AsyncPlayerChatEvent extends PlayerEvent implements Cancellable {
    private final String message;
    private boolean cancel;

    public AsyncPlayerChatEvent(Player who, String message) { super(who); this.message = message; }
    public String getMessage() { return message; }
    public boolean isCancelled() { return cancel; }
    public void setCancelled(boolean cancel) { this.cancel = cancel; }
}
