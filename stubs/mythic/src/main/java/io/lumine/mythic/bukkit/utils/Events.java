// Stand-in of the skills plug-in: functional event subscriptions registered with the server.
package io.lumine.mythic.bukkit.utils;

import io.lumine.mythic.bukkit.utils.plugin.LuminePlugin;
import io.lumine.mythic.bukkit.utils.terminable.Terminable;

import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventPriority;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;

public final class Events {

    private Events() {
    }

    public static <E extends Event> Builder<E> subscribe(Class<E> eventClass) {
        return subscribe(eventClass, EventPriority.NORMAL);
    }

    public static <E extends Event> Builder<E> subscribe(Class<E> eventClass, EventPriority priority) {
        return new Builder<>(eventClass, priority);
    }

    public static final class Builder<E extends Event> {
        private final Class<E> eventClass;
        private final EventPriority priority;

        private Builder(Class<E> eventClass, EventPriority priority) {
            this.eventClass = eventClass;
            this.priority = priority;
        }

        public Terminable handler(Consumer<? super E> handler) {
            Listener listener = new Listener() {};
            Bukkit.getPluginManager().registerEvent(eventClass, listener, priority, (l, event) -> {
                // A handler list can be shared with sibling event types, so only matching events pass.
                if (eventClass.isInstance(event)) handler.accept(eventClass.cast(event));
            }, LuminePlugin.providing(handler.getClass()));
            return () -> HandlerList.unregisterAll(listener);
        }
    }
}
