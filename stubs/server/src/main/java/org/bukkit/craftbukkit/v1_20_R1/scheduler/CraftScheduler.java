// Stand-in of the server's scheduler for the local test server.
package org.bukkit.craftbukkit.v1_20_R1.scheduler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.bukkit.plugin.IllegalPluginAccessException;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/** Sync tasks run in tick(); async tasks run on a pool when their tick comes. */
public class CraftScheduler implements BukkitScheduler {
    private final AtomicInteger ids = new AtomicInteger(1);
    private final AtomicInteger runningAsync = new AtomicInteger();
    private final ConcurrentLinkedQueue<CraftTask> pending = new ConcurrentLinkedQueue<>();
    private final PriorityQueue<CraftTask> queue = new PriorityQueue<>(Comparator.<CraftTask>comparingLong(t -> t.nextRun).thenComparingInt(t -> t.id));
    private final List<CraftTask> all = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final Logger logger;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "Craft Scheduler Thread");
        // Daemon threads, so they never keep the JVM alive; CraftBukkit's pool threads are
        // numbered and not daemon.
        thread.setDaemon(true);
        return thread;
    });
    private volatile long currentTick;

    public CraftScheduler(Logger logger) {
        this.logger = logger;
    }

    public long getCurrentTick() {
        return currentTick;
    }

    private CraftTask handle(Plugin plugin, Runnable runnable, boolean sync, long delay, long period) {
        if (plugin == null) throw new IllegalArgumentException("Plugin cannot be null");
        if (runnable == null) throw new IllegalArgumentException("Task cannot be null");
        if (!plugin.isEnabled()) throw new IllegalPluginAccessException("Plugin attempted to register task while disabled");
        if (period == 0) period = 1;
        else if (period < -1) period = -1;
        CraftTask task = new CraftTask(plugin, runnable, ids.getAndIncrement(), sync, period);
        task.nextRun = currentTick + Math.max(delay, 1);
        all.add(task);
        pending.add(task);
        return task;
    }

    /** Advances one tick: runs the sync tasks that are due and starts the due async ones. */
    public void mainThreadHeartbeat() {
        // CraftBukkit's heartbeat takes the server's tick number as an argument; this stub counts
        // its own, so the first call is tick 1.
        long tick = ++currentTick;
        for (CraftTask t; (t = pending.poll()) != null; ) queue.add(t);
        List<CraftTask> due = new ArrayList<>();
        while (!queue.isEmpty() && queue.peek().nextRun <= tick) due.add(queue.poll());
        for (CraftTask task : due) {
            if (task.isCancelled()) {
                all.remove(task);
                continue;
            }
            if (task.sync) {
                try {
                    task.task.run();
                } catch (Throwable ex) {
                    logger.log(Level.WARNING, "Task #" + task.id + " for " + task.plugin.getDescription().getFullName() + " generated an exception", ex);
                }
            } else {
                runningAsync.incrementAndGet();
                executor.execute(() -> {
                    try {
                        task.task.run();
                    } catch (Throwable ex) {
                        logger.log(Level.WARNING, "Plugin " + task.plugin.getDescription().getFullName() + " generated an exception while executing task " + task.id, ex);
                    } finally {
                        runningAsync.decrementAndGet();
                    }
                });
            }
            if (task.period > 0 && !task.isCancelled()) {
                task.nextRun = tick + task.period;
                queue.add(task);
            } else {
                all.remove(task);
            }
        }
    }

    /** Waits until no async task is running (for tests). */
    public boolean awaitAsync(long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (runningAsync.get() > 0) {
            if (System.currentTimeMillis() > end) return false;
            Thread.sleep(5);
        }
        return true;
    }

    public void shutdown() {
        for (CraftTask task : all) task.cancel();
        all.clear();
        executor.shutdown();
        try {
            executor.awaitTermination(2, TimeUnit.SECONDS);
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void cancelTask(int taskId) {
        for (CraftTask task : all) {
            if (task.id == taskId) task.cancel();
        }
    }

    @Override
    public void cancelTasks(Plugin plugin) {
        for (CraftTask task : all) {
            if (task.plugin == plugin) task.cancel();
        }
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return handle(plugin, task, true, 0, -1);
    }

    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        if (plugin == null || task == null) throw new IllegalArgumentException("Plugin and task cannot be null");
        if (!plugin.isEnabled()) throw new IllegalPluginAccessException("Plugin attempted to register task while disabled");
        CraftTask craftTask = new CraftTask(plugin, task, ids.getAndIncrement(), false, -1);
        runningAsync.incrementAndGet();
        // The task starts on the pool at once, without waiting for a heartbeat; CraftBukkit's
        // runTaskAsynchronously queues it like runTaskLaterAsynchronously with no delay, and its
        // next heartbeat hands it to the pool.
        executor.execute(() -> {
            try {
                if (!craftTask.isCancelled()) task.run();
            } catch (Throwable ex) {
                logger.log(Level.WARNING, "Plugin " + plugin.getDescription().getFullName() + " generated an exception while executing task " + craftTask.id, ex);
            } finally {
                runningAsync.decrementAndGet();
            }
        });
        return craftTask;
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return handle(plugin, task, true, delay, -1);
    }

    @Override
    public BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) {
        return handle(plugin, task, false, delay, -1);
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        return handle(plugin, task, true, delay, period);
    }

    @Override
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        return handle(plugin, task, false, delay, period);
    }
}
