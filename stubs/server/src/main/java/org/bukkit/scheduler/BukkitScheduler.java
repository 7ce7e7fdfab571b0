// Stand-in of the Bukkit API for the local test server.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/**
 * Declares only part of Bukkit's scheduler; it lacks the scheduleSync methods, callSyncMethod and
 * getPendingTasks.
 */
public interface BukkitScheduler {
    void cancelTask(int taskId);

    void cancelTasks(Plugin plugin);

    BukkitTask runTask(Plugin plugin, Runnable task);

    BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task);

    BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay);

    BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay);

    BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period);

    BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period);
}
