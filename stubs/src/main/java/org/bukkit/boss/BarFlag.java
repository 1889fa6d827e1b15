// Stand-in for the Bukkit API (host): BarFlag.
package org.bukkit.boss;

public enum BarFlag {}
