// Stand-in for the Bukkit API (host): World, implemented by standin.Wld.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.entity.*;
import org.bukkit.inventory.ItemStack;

public interface World {
    String getName();
    boolean hasStorm();
    long getTime();
    Difficulty getDifficulty();
    Block getBlockAt(int x, int y, int z);
    Entity spawnEntity(Location location, EntityType type);
    Item dropItem(Location location, ItemStack item);
    Item dropItemNaturally(Location location, ItemStack item);
}
