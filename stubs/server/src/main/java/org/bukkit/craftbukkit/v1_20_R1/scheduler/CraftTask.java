// Stand-in of the server's scheduler for the local test server.
package org.bukkit.craftbukkit.v1_20_R1.scheduler;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitTask;

class CraftTask implements BukkitTask {
    final Runnable task;
    final Plugin plugin;
    final int id;
    final boolean sync;
    final long period;
    volatile long nextRun;
    private volatile boolean cancelled;

    CraftTask(Plugin plugin, Runnable task, int id, boolean sync, long period) {
        this.plugin = plugin;
        this.task = task;
        this.id = id;
        this.sync = sync;
        this.period = period;
    }

    @Override
    public int getTaskId() {
        return id;
    }

    @Override
    public Plugin getOwner() {
        return plugin;
    }

    @Override
    public boolean isSync() {
        return sync;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void cancel() {
        // Only sets the flag; CraftBukkit's cancel calls the scheduler's cancelTask.
        cancelled = true;
    }
}
