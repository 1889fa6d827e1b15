// Stand-in for the Bukkit API (host): EntityType.
package org.bukkit.entity;

public enum EntityType { DROPPED_ITEM, FISHING_HOOK, PLAYER, COD, SALMON, PUFFERFISH, ZOMBIE }
