// Stand-in for the Bukkit API (host): FishHook.
package org.bukkit.entity;

public interface FishHook extends Entity {}
