// Stand-in of the skills plug-in: sync and async task scheduling on the server scheduler.
package io.lumine.mythic.bukkit.utils;

import io.lumine.mythic.bukkit.utils.plugin.LuminePlugin;
import io.lumine.mythic.bukkit.utils.terminable.Terminable;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public final class Schedulers {
    private static final Scheduler SYNC = new Scheduler(false);
    private static final Scheduler ASYNC = new Scheduler(true);

    private Schedulers() {
    }

    public static Scheduler sync() {
        return SYNC;
    }

    public static Scheduler async() {
        return ASYNC;
    }

    public static final class Scheduler {
        private final boolean async;

        private Scheduler(boolean async) {
            this.async = async;
        }

        public Task run(Runnable runnable) {
            Plugin plugin = LuminePlugin.providing(runnable.getClass());
            BukkitScheduler s = Bukkit.getScheduler();
            return new Task(async ? s.runTaskAsynchronously(plugin, runnable) : s.runTask(plugin, runnable));
        }

        public Task runLater(Runnable runnable, long delay) {
            Plugin plugin = LuminePlugin.providing(runnable.getClass());
            BukkitScheduler s = Bukkit.getScheduler();
            return new Task(async ? s.runTaskLaterAsynchronously(plugin, runnable, delay) : s.runTaskLater(plugin, runnable, delay));
        }

        public Task runRepeating(Runnable runnable, long delay, long period) {
            Plugin plugin = LuminePlugin.providing(runnable.getClass());
            BukkitScheduler s = Bukkit.getScheduler();
            return new Task(async ? s.runTaskTimerAsynchronously(plugin, runnable, delay, period) : s.runTaskTimer(plugin, runnable, delay, period));
        }
    }

    public static final class Task implements Terminable {
        private final BukkitTask task;

        private Task(BukkitTask task) {
            this.task = task;
        }

        @Override
        public void close() {
            task.cancel();
        }
    }
}
