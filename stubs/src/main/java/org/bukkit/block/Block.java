// Stand-in for the Bukkit API (host): Block, implemented by standin.Wld.Blk.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface Block {
    Material getType();
    Biome getBiome();
    Block getRelative(int dx, int dy, int dz);
    Location getLocation();
    World getWorld();
    int getY();
}
