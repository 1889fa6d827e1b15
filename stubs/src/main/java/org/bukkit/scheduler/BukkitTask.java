// Stand-in for the Bukkit API (host): BukkitTask.
package org.bukkit.scheduler;

public interface BukkitTask {
    void cancel();
}
