// Stand-in server's scheduler: real ticks (20 a second) on the main thread, async tasks on a pool.
package standin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * Holds registered tasks and runs them from tick(): new registrations wait in a concurrent queue
 * until the next tick moves them into the list, due sync tasks run inline on the calling thread
 * and async ones go to a daemon thread pool.
 */
final class Scheduler implements BukkitScheduler {
    private final AtomicInteger ids = new AtomicInteger();
    private final Queue<Task> added = new ConcurrentLinkedQueue<>();
    private final List<Task> tasks = new ArrayList<>();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "Scheduler async");
        t.setDaemon(true);
        return t;
    });
    private long tick;

    private final class Task implements BukkitTask {
        final int id = ids.incrementAndGet();
        final Plugin plugin;
        final Object work;
        final boolean async;
        final long period;
        long next;
        volatile boolean cancelled;

        Task(Plugin plugin, Object work, boolean async, long delay, long period) {
            this.plugin = plugin;
            this.work = work;
            this.async = async;
            this.period = period;
            this.next = Math.max(1, delay);
        }

        @SuppressWarnings("unchecked")
        void run() {
            try {
                if (work instanceof Runnable r) {
                    r.run();
                } else {
                    ((Consumer<BukkitTask>) work).accept(this);
                }
            } catch (Throwable e) {
                Out.print("[log] Task #" + id + " for " + plugin.getName() + " generated an exception: " + e);
                e.printStackTrace();
            }
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }

    private Task add(Plugin plugin, Object work, boolean async, long delay, long period) {
        if (!plugin.isEnabled()) {
            // Bukkit's scheduler throws IllegalPluginAccessException here, but this stub throws
            // IllegalStateException, so code that catches the Bukkit type will not catch this one.
            throw new IllegalStateException("Plugin attempted to register task while disabled");
        }
        Task task = new Task(plugin, work, async, delay, period);
        added.add(task);
        return task;
    }

    /** Runs one server tick; called on the main thread only. */
    void tick() {
        tick++;
        for (Task t; (t = added.poll()) != null; ) {
            t.next += tick - 1;
            tasks.add(t);
        }
        List<Task> due = new ArrayList<>();
        for (Iterator<Task> it = tasks.iterator(); it.hasNext(); ) {
            Task t = it.next();
            if (t.cancelled) {
                it.remove();
            } else if (t.next <= tick) {
                due.add(t);
                if (t.period > 0) {
                    t.next = tick + t.period;
                } else {
                    it.remove();
                }
            }
        }
        for (Task t : due) {
            if (!t.cancelled) {
                if (t.async) {
                    pool.execute(t::run);
                } else {
                    t.run();
                }
            }
        }
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return add(plugin, task, false, 0, -1);
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return add(plugin, task, false, delay, -1);
    }

    @Override
    public void runTaskLater(Plugin plugin, Consumer<BukkitTask> task, long delay) {
        add(plugin, task, false, delay, -1);
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        return add(plugin, task, false, delay, Math.max(1, period));
    }

    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        return add(plugin, task, true, 0, -1);
    }

    @Override
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        return add(plugin, task, true, delay, Math.max(1, period));
    }

    @Override
    public void cancelTasks(Plugin plugin) {
        added.forEach(t -> t.cancelled |= t.plugin == plugin);
        tasks.forEach(t -> t.cancelled |= t.plugin == plugin);
    }
}
