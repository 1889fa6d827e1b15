// Stand-in for the Bukkit API (host): Listener.
package org.bukkit.event;

public interface Listener {}
