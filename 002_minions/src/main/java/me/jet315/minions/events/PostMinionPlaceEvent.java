/*
 * A plain, non-cancellable event that hands listeners the placing player and the new minion. It
 * has no cancel flag, so listeners can only react to the placement.
 */
package me.jet315.minions.events;

import me.jet315.minions.minions.Minion;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired after a minion has been placed and registered.
 */
public class PostMinionPlaceEvent extends Event {

    /**
     * Shared by every instance; Bukkit reaches it through the static getHandlerList.
     */
    private static final HandlerList handlers = new HandlerList();
    private final Player player;
    private final Minion minion;

    public PostMinionPlaceEvent(Player player, Minion minion) {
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
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
