// Stand-in for the Bukkit API (host): ServicePriority.
package org.bukkit.plugin;

public enum ServicePriority { Normal }
