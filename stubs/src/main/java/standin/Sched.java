// Stand-in host (server internals): the scheduler, a tick clock; every task runs on the server thread, in order.
package standin;

import java.util.*;
import java.util.concurrent.*;
import java.util.logging.*;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.*;

final class Sched implements BukkitScheduler {
    long now;
    private int ids;
    final List<Task> tasks = new ArrayList<>();

    final class Task implements BukkitTask {
        final int id = ++ids;
        final Plugin plugin;
        final Runnable run;
        final long period;
        long at;

        Task(Plugin plugin, Runnable run, long delay, long period) { this.plugin = plugin; this.run = run; at = now + Math.max(0, delay); this.period = period; }
        public void cancel() { tasks.remove(this); }
    }

    // period -1: once; otherwise at least every tick
    private Task add(Plugin p, Runnable r, long delay, long period) {
        if (!p.isEnabled()) throw new IllegalStateException("Plugin attempted to register task while disabled");
        Task t = new Task(p, r, delay, period < 0 ? -1 : Math.max(1, period));
        tasks.add(t);
        return t;
    }

    // Runs the tasks due by now, those they schedule for now included, earliest first
    void flush() {
        for (Task t; (t = due()) != null; ) {
            if (t.period < 0) tasks.remove(t); else t.at = now + t.period;
            try {
                t.run.run();
            } catch (Throwable e) {
                Logger.getLogger("").log(Level.WARNING, "Task #" + t.id + " for " + t.plugin.getName() + " generated an exception", e);
            }
        }
    }
    private Task due() {
        Task first = null;
        for (Task t : tasks) if (t.at <= now && (first == null || t.at < first.at)) first = t;
        return first;
    }
    void tick() { now++; flush(); }

    public int scheduleSyncRepeatingTask(Plugin p, Runnable r, long delay, long period) { return add(p, r, delay, period).id; }
    public <T> Future<T> callSyncMethod(Plugin p, Callable<T> c) {
        FutureTask<T> f = new FutureTask<>(c);
        add(p, f, 0, -1);
        return f;
    }
    public BukkitTask runTask(Plugin p, Runnable r) { return add(p, r, 0, -1); }
    /**
     * This runs on the tick thread, in due order, like a sync task, unlike Bukkit, which hands
     * async tasks to a separate thread pool.
     */
    public BukkitTask runTaskAsynchronously(Plugin p, Runnable r) { return add(p, r, 0, -1); }
    public BukkitTask runTaskTimer(Plugin p, Runnable r, long delay, long period) { return add(p, r, delay, period); }
    /**
     * Repeating async tasks also run on the tick thread, as sync timers do, rather than on
     * Bukkit's worker threads.
     */
    public BukkitTask runTaskTimerAsynchronously(Plugin p, Runnable r, long delay, long period) { return add(p, r, delay, period); }
}
