// Stand-in for the Bukkit API (host): Biome.
package org.bukkit.block;

public enum Biome {
    PLAINS, OCEAN, DEEP_OCEAN, RIVER, SWAMP, DESERT
}
