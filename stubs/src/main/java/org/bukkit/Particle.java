// Stand-in for the Bukkit API (host): Particle, names of Minecraft 1.17 (EffectLib probes them).
package org.bukkit;

public enum Particle {
    BLOCK_CRACK, BLOCK_DUST, DUST_COLOR_TRANSITION, FALLING_DUST, ITEM_CRACK, REDSTONE, SPELL_MOB, SPELL_MOB_AMBIENT,
    VIBRATION, VILLAGER_HAPPY, WATER_SPLASH
}
