// Stand-in host (server internals): entities; a dropped item and a fish hook.
package standin;

import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataContainer;

class Ent implements Entity {
    Location loc;
    private final Pdc data = new Pdc();

    Ent(Location at) { loc = at.clone(); }
    public Location getLocation() { return loc.clone(); }
    public World getWorld() { return loc.getWorld(); }
    public PersistentDataContainer getPersistentDataContainer() { return data; }

    static final class It extends Ent implements Item {
        private ItemStack stack;

        It(Location at, ItemStack stack) { super(at); setItemStack(stack); }
        public ItemStack getItemStack() { return stack.clone(); }
        public void setItemStack(ItemStack stack) { this.stack = stack.clone(); }
    }

    static final class Hook extends Ent implements FishHook {
        Hook(Location at) { super(at); }
    }
}
