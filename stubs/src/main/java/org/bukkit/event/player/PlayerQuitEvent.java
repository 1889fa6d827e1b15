// Stand-in for the Bukkit API (host): PlayerQuitEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerQuitEvent extends PlayerEvent {
    private final String quitMessage;

    public PlayerQuitEvent(Player player, String quitMessage) { super(player); this.quitMessage = quitMessage; }
    public String getQuitMessage() { return quitMessage; }
}
