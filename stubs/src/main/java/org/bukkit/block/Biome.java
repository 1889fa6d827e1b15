// Stand-in for the Bukkit API (host): Biome.
package org.bukkit.block;

public enum Biome {
    PLAINS, OCEAN, DEEP_OCEAN, WARM_OCEAN, LUKEWARM_OCEAN, COLD_OCEAN, FROZEN_OCEAN, RIVER, FROZEN_RIVER, BEACH,
    SWAMP, DESERT, FOREST, JUNGLE, TAIGA, SNOWY_TUNDRA
}
