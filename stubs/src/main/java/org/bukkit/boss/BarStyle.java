// Stand-in for the Bukkit API (host): BarStyle.
package org.bukkit.boss;

public enum BarStyle { SOLID }
