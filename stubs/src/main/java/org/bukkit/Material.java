// Stand-in for the Bukkit API (host): Material, the blocks and items the plugin and its config name.
package org.bukkit;

public enum Material {
    // blocks first, then items (isBlock)
    AIR, WATER, STONE, CONDUIT, BARRIER, BLACK_STAINED_GLASS_PANE, PLAYER_HEAD,
    COD, SALMON, PUFFERFISH, TROPICAL_FISH, FISHING_ROD, COMPASS, ARROW, MAP, NETHER_STAR, GRAY_DYE, LIGHT_GRAY_DYE,
    BLUE_DYE, PURPLE_DYE, ORANGE_DYE, RED_DYE, EMERALD, GOLD_INGOT, REDSTONE, STRING, SPIDER_EYE;

    public static Material getMaterial(String name) {
        for (Material m : values()) if (m.name().equals(name)) return m;
        return null;
    }
    public boolean isAir() { return this == AIR; }
    public boolean isBlock() { return compareTo(COD) < 0; }
    public int getMaxStackSize() { return this == FISHING_ROD ? 1 : 64; }
}
