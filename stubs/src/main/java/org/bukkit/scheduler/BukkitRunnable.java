// Stand-in for the Bukkit API (host): BukkitRunnable.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    private BukkitTask task;

    public synchronized void cancel() {
        if (task == null) throw new IllegalStateException("Not scheduled yet");
        task.cancel();
    }
    public synchronized BukkitTask runTask(Plugin plugin) { check(); return task = Bukkit.getScheduler().runTask(plugin, this); }
    public synchronized BukkitTask runTaskAsynchronously(Plugin plugin) { check(); return task = Bukkit.getScheduler().runTaskAsynchronously(plugin, this); }
    public synchronized BukkitTask runTaskTimer(Plugin plugin, long delay, long period) { check(); return task = Bukkit.getScheduler().runTaskTimer(plugin, this, delay, period); }
    private void check() {
        if (task != null) throw new IllegalStateException("Already scheduled");
    }
}
