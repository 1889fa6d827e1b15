// Stand-in for the Bukkit API (host): GameMode.
package org.bukkit;

public enum GameMode { CREATIVE, SURVIVAL }
