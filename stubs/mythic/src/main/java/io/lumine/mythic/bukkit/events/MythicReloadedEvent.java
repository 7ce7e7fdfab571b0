// Stand-in of the skills plug-in: fired after the skills plug-in reloaded.
package io.lumine.mythic.bukkit.events;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class MythicReloadedEvent extends Event {
    private static final HandlerList HANDLERS = new HandlerList();

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
