/*
 * A cancellable event describing a placement by player, identifier string and target location. It
 * carries no Minion, unlike the other minion events. Listeners inspect these values and may
 * cancel.
 */
package me.jet315.minions.events;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired before a minion is placed. Cancelling it keeps the item and places nothing.
 */
public class PreMinionPlaceEvent extends Event implements Cancellable {

    private static final HandlerList handlers = new HandlerList();
    private final Player player;
    /**
     * Names which kind of minion the item would place, given as a string instead of a Minion
     * object.
     */
    private final String identifier;
    /**
     * The spot the minion would be placed at.
     */
    private final Location location;
    /**
     * Starts false; the placement is stopped only if a listener sets it to true.
     */
    private boolean cancelled = false;

    public PreMinionPlaceEvent(Player player, String identifier, Location location) {
        this.player = player;
        this.identifier = identifier;
        this.location = location;
    }

    public Player getPlayer() {
        return player;
    }

    public String getIdentifier() {
        return identifier;
    }

    public Location getLocation() {
        return location;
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
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
