/*
 * A cancellable event with the clicking player and the clicked minion. It uses the same handler
 * pattern as the other minion events: one static HandlerList returned both by getHandlers and by
 * the static getHandlerList.
 */
package me.jet315.minions.events;

import me.jet315.minions.minions.Minion;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired when a player right-clicks a minion. Cancelling it stops feeding and the GUI.
 */
public class MinionInteractEvent extends Event implements Cancellable {

    private static final HandlerList handlers = new HandlerList();
    private final Player player;
    private final Minion minion;
    /**
     * False by default; any listener that sets it true makes isCancelled report true to the code
     * that fired the event.
     */
    private boolean cancelled = false;

    public MinionInteractEvent(Player player, Minion minion) {
        this.player = player;
        this.minion = minion;
    }

    public Player getPlayer() {
        return player;
    }

    public Minion getMinion() {
        return minion;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public HandlerList getHandlers() {
        // Same list for every instance, so all interact events reach the same listeners.
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
