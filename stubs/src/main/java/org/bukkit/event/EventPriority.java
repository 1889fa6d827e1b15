// Stand-in for the Bukkit API (host): EventPriority, in calling order.
package org.bukkit.event;

public enum EventPriority { LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR }
