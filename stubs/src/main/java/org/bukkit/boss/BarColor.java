// Stand-in for the Bukkit API (host): BarColor.
package org.bukkit.boss;

public enum BarColor { BLUE }
