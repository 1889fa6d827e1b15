// Stand-in for the Bukkit API (host): EventPriority, in calling order.
package org.bukkit.event;

public enum EventPriority { NORMAL, HIGHEST }
