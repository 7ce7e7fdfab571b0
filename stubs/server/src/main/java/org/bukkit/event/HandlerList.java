// Stand-in of the Bukkit API for the local test server.
package org.bukkit.event;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredListener;

public class HandlerList {
    private static final List<HandlerList> ALL = new CopyOnWriteArrayList<>();
    private volatile RegisteredListener[] handlers = new RegisteredListener[0];

    public HandlerList() {
        ALL.add(this);
    }

    /**
     * A listener that is already registered is simply added again; Bukkit throws
     * IllegalStateException for a duplicate.
     */
    public synchronized void register(RegisteredListener listener) {
        List<RegisteredListener> list = new ArrayList<>(List.of(handlers));
        list.add(listener);
        list.sort(Comparator.comparingInt(l -> l.getPriority().ordinal()));
        handlers = list.toArray(new RegisteredListener[0]);
    }

    public synchronized void unregister(Listener listener) {
        List<RegisteredListener> list = new ArrayList<>(List.of(handlers));
        if (list.removeIf(l -> l.getListener() == listener)) handlers = list.toArray(new RegisteredListener[0]);
    }

    public synchronized void unregister(Plugin plugin) {
        List<RegisteredListener> list = new ArrayList<>(List.of(handlers));
        if (list.removeIf(l -> l.getPlugin() == plugin)) handlers = list.toArray(new RegisteredListener[0]);
    }

    public RegisteredListener[] getRegisteredListeners() {
        return handlers;
    }

    public static void unregisterAll(Plugin plugin) {
        for (HandlerList list : ALL) list.unregister(plugin);
    }

    public static void unregisterAll(Listener listener) {
        for (HandlerList list : ALL) list.unregister(listener);
    }

    public static void unregisterAll() {
        for (HandlerList list : ALL) {
            synchronized (list) {
                list.handlers = new RegisteredListener[0];
            }
        }
    }
}
