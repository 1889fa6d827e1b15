// Stand-in host (server internals): the world `world`, water below y 63 and air above, save blocks set; one biome.
package standin;

import java.util.*;
import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.entity.*;
import org.bukkit.inventory.ItemStack;

final class Wld implements World {
    boolean storm;
    long time = 1000;
    Difficulty difficulty = Difficulty.NORMAL;
    Biome biome = Biome.PLAINS;
    final Map<List<Integer>, Material> blocks = new HashMap<>();

    record Blk(Wld getWorld, int getX, int getY, int getZ) implements Block {
        public Material getType() { return getWorld.blocks.getOrDefault(List.of(getX, getY, getZ), getY < 63 ? Material.WATER : Material.AIR); }
        void setType(Material m) { getWorld.blocks.put(List.of(getX, getY, getZ), m); }
        public Biome getBiome() { return getWorld.biome; }
        public Block getRelative(int dx, int dy, int dz) { return new Blk(getWorld, getX + dx, getY + dy, getZ + dz); }
        public Location getLocation() { return new Location(getWorld, getX, getY, getZ); }
    }

    public String getName() { return "world"; }
    public boolean hasStorm() { return storm; }
    public long getTime() { return time; }
    public Difficulty getDifficulty() { return difficulty; }
    public Blk getBlockAt(int x, int y, int z) { return new Blk(this, x, y, z); }
    /**
     * Every type yields a plain Ent, unlike Bukkit, which returns an entity of the requested type.
     */
    public Entity spawnEntity(Location at, EntityType type) {
        Console.out("Spawned " + type + " at " + Console.xyz(at));
        return new Ent(at);
    }
    public Item dropItem(Location at, ItemStack item) {
        Console.out("Dropped " + Console.item(item) + " at " + Console.xyz(at));
        return new Ent.It(at, item);
    }
    /**
     * The item is dropped exactly at the location, without the random offset Bukkit applies.
     */
    public Item dropItemNaturally(Location at, ItemStack item) { return dropItem(at, item); }
}
