/*
 * A PlayerFishEvent subtype that also carries the caught ItemStack. The player, entity, hook and
 * state go to the parent constructor and are kept again in this class's own fields. It has its own
 * static HandlerList, so listeners for it register separately from plain PlayerFishEvent
 * listeners.
 */
package nf.noonefishing.API;

import org.bukkit.entity.Entity;
import org.bukkit.entity.FishHook;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

public class NoOneFishingEvent extends PlayerFishEvent {

    /**
     * Bukkit expects each event class to return the same list from getHandlers and from the static
     * getHandlerList.
     */
    private static final HandlerList HANDLER_LIST = new HandlerList();

    /**
     * These copies are also passed to super; of them, only catchedFish has an accessor here.
     */
    private Player player;
    private Entity entity;
    private FishHook fishHook;
    private State state;
    private ItemStack catchedFish;

    public ItemStack getCatchedFish() {
        return catchedFish;
    }

    public NoOneFishingEvent(@NotNull Player player, @NotNull Entity entity, @NotNull FishHook fishHook, State state, @NotNull ItemStack catchedFish) {
        super(player, entity, fishHook, state);
        this.player = player;
        this.entity = entity;
        this.fishHook = fishHook;
        this.state = state;
        this.catchedFish = catchedFish;
    }

    @NotNull
    @Override
    public HandlerList getHandlers() {
        return HANDLER_LIST;
    }

    /**
     * Bukkit looks up this static method reflectively when it registers listeners for this event.
     */
    public static HandlerList getHandlerList() {
        return HANDLER_LIST;
    }
}
