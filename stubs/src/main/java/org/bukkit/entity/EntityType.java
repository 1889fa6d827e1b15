// Stand-in for the Bukkit API (host): EntityType.
package org.bukkit.entity;

public enum EntityType { PUFFERFISH }
