// Stand-in for the Bukkit API (host): HandlerList.
package org.bukkit.event;

public class HandlerList {}
