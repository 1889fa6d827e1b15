// Stand-in for the Bukkit API (host): Event; one HandlerList per event class (the server keeps the handlers itself).
package org.bukkit.event;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

public abstract class Event {
    private static final Map<Class<?>, HandlerList> LISTS = new ConcurrentHashMap<>();

    public HandlerList getHandlers() { return LISTS.computeIfAbsent(getClass(), k -> new HandlerList()); }
}
