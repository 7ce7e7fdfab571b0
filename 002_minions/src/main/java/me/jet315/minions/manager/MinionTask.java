/*
 * Constructing this starts repeating synchronous tasks on the Bukkit scheduler. There is one
 * action timer per minion type, one animation timer per type with a positive animation delay, and
 * one database save timer. The per-type timers are created from the properties present at
 * construction, so types added later get none. Each timer works on a copy of its type's live
 * minion list.
 */
package me.jet315.minions.manager;

import java.util.ArrayList;
import java.util.Random;

import me.jet315.minions.Core;
import me.jet315.minions.minions.Minion;
import me.jet315.minions.storage.MinionProperties;

import org.bukkit.Bukkit;

public class MinionTask {

    public MinionTask() {
        startTaskAction();
        startTaskAnimation();
        periodicSaveTask();
    }

    private void startTaskAction() {
        for (MinionProperties minionProperties : Core.getInstance().getMinionManager().getMinionProperties().values()) {
            // The first run is delayed by 75 to 134 ticks (75 + nextInt(60)), which spreads types
            // so they don't all start on the same tick. After that it repeats every
            // getDelayInAction ticks.
            Bukkit.getScheduler().runTaskTimer(Core.getInstance(), new Runnable() {
                @Override
                public void run() {
                    if(Core.getInstance().getMinionManager().getMinionsForType(minionProperties.getIdentifier()) == null) return;
                    // The loop iterates a shallow copy, so minions added to or removed from the
                    // live list during performAction do not break iteration.
                    ArrayList<? extends Minion> minions = (ArrayList<? extends Minion>) Core.getInstance().getMinionManager().getMinionsForType(minionProperties.getIdentifier()).clone();
                    if(minions == null) return;
                    for (Minion minion : minions) {
                        // Only loaded minions whose canPerformAction is true act on this tick.
                        if (minion.isMinionLoaded()) {
                            if (minion.canPerformAction()) {
                                minion.performAction();
                            }
                        }
                    }
                }
            }, (75 + new Random().nextInt(60)), minionProperties.getDelayInAction());
        }
    }

    private void startTaskAnimation() {
        for (MinionProperties minionProperties : Core.getInstance().getMinionManager().getMinionProperties().values()) {
            // A delay of zero or less turns animation off for that type, and no timer is
            // scheduled.
            if (minionProperties.getDelayInAnimation() <= 0) continue;
            Bukkit.getScheduler().runTaskTimer(Core.getInstance(), new Runnable() {
                @Override
                public void run() {
                    if(Core.getInstance().getMinionManager().getMinionsForType(minionProperties.getIdentifier()) == null) return;
                    ArrayList<? extends Minion> minions = (ArrayList<? extends Minion>) Core.getInstance().getMinionManager().getMinionsForType(minionProperties.getIdentifier()).clone();
                    if(minions == null) return;
                    for (Minion minion : minions) {
                            // Unlike actions, animation runs for every minion in the list, without
                            // a loaded check.
                            minion.performAnimation();
                    }
                }
            }, 100, minionProperties.getDelayInAnimation());
        }
    }

    private void periodicSaveTask() {
        // The save time in minutes is converted to ticks at 20 per second. For example, 5 minutes
        // gives 5*20*60 = 6000 ticks, used as both the first delay and the period.
        Bukkit.getScheduler().runTaskTimer(Core.getInstance(), new Runnable() {
            @Override
            public void run() {
                Core.getInstance().getDataController().getStorage().saveDatabase();
            }
        }, (Core.getInstance().getProperties().getDatabaseSaveTime() * 20 * 60), (Core.getInstance().getProperties().getDatabaseSaveTime() * 20 * 60));
    }

}
