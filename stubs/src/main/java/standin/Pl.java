// Stand-in host (server internals): a player; ops have every permission.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.*;
import org.bukkit.*;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.*;

final class Pl extends Ent implements Player {
    private final Srv srv;
    final String name;
    final UUID id;
    final PInv inv = new PInv(this);
    boolean op, online;
    ItemStack cursor;
    View open;
    Ent.Hook hook;
    int xp;
    final Map<Particle, Integer> particles = new EnumMap<>(Particle.class);

    Pl(Srv srv, String name) {
        super(new Location(srv.world, 0, 63, 0));
        this.srv = srv; this.name = name; id = uuid(name);
    }
    static UUID uuid(String name) { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)); }
    public String getName() { return name; }
    public UUID getUniqueId() { return id; }
    public Player getPlayer() { return online ? this : null; }
    public void sendMessage(String message) { Console.out("[" + name + "] " + Console.strip(message)); }
    /**
     * Every permission follows the op flag, so non-ops lack even permissions that Bukkit grants
     * everyone by default.
     */
    public boolean hasPermission(String permission) { return op; }
    public PlayerInventory getInventory() { return inv; }
    /**
     * This is always survival, whereas Bukkit reports the player's actual mode.
     */
    public GameMode getGameMode() { return GameMode.SURVIVAL; }
    public ItemStack getItemOnCursor() { return PInv.orAir(cursor); }
    public void setItemOnCursor(ItemStack item) { cursor = item == null || item.getType().isAir() ? null : item.clone(); }
    public InventoryView openInventory(Inventory top) {
        closeInventory();
        return open = new View(this, top);
    }
    // Fires InventoryCloseEvent; what he carries goes back to his inventory
    public void closeInventory() {
        View closing = open;
        if (closing == null) return;
        open = null;
        srv.callEvent(new InventoryCloseEvent(closing));
        if (cursor != null) give(cursor);
        cursor = null;
    }
    void give(ItemStack item) {
        for (ItemStack left : inv.addItem(item).values()) srv.world.dropItemNaturally(getLocation(), left);
    }
    /**
     * Each call only increments a per-particle counter, and count, offsets and data are ignored
     * instead of being shown to the client.
     */
    public <T> void spawnParticle(Particle p, Location at, int count, double dx, double dy, double dz, double extra, T data) { particles.merge(p, 1, Integer::sum); }
}
