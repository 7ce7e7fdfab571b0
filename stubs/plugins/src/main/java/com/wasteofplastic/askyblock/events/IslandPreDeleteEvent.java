// Stand-in of the ASkyBlock plug-in for 002_minions.
package com.wasteofplastic.askyblock.events;

import com.wasteofplastic.askyblock.Island;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class IslandPreDeleteEvent extends Event {
    private static final HandlerList HANDLERS = new HandlerList();
    private final Island island;

    public IslandPreDeleteEvent(Island island) {
        this.island = island;
    }

    public Island getIsland() {
        return island;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }
}
