// Stand-in for the Bukkit API (host): PlayerFishEvent.
package org.bukkit.event.player;

import org.bukkit.entity.*;
import org.bukkit.event.*;

public class PlayerFishEvent extends PlayerEvent implements Cancellable {
    private final Entity entity;
    private final FishHook hookEntity;
    private final State state;
    private boolean cancel;
    private int exp;

    public PlayerFishEvent(Player player, Entity entity, FishHook hookEntity, State state) {
        super(player);
        this.entity = entity; this.hookEntity = hookEntity; this.state = state;
    }
    public Entity getCaught() { return entity; }
    public FishHook getHook() { return hookEntity; }
    public State getState() { return state; }
    public int getExpToDrop() { return exp; }
    public void setExpToDrop(int amount) { exp = amount; }
    public boolean isCancelled() { return cancel; }
    public void setCancelled(boolean cancel) { this.cancel = cancel; }

    public enum State { FISHING, CAUGHT_FISH }
}
