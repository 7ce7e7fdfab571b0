// Stand-in of the Bukkit API for the local test server.
package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.event.Event;
import org.bukkit.event.EventException;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPluginLoader;

public final class SimplePluginManager implements PluginManager {
    private final Server server;
    private final SimpleCommandMap commandMap;
    private final JavaPluginLoader loader;
    private final List<Plugin> plugins = new ArrayList<>();
    private final Map<String, Plugin> lookupNames = new HashMap<>();
    private final Map<String, Permission> permissions = new LinkedHashMap<>();

    public SimplePluginManager(Server server, SimpleCommandMap commandMap) {
        this.server = server;
        this.commandMap = commandMap;
        // One JavaPluginLoader serves every jar, whereas Bukkit picks a loader by the file pattern
        // registered through registerInterface.
        this.loader = new JavaPluginLoader(server);
    }

    /** Loads every jar of the folder, ordered by depend / softdepend / loadbefore. */
    public Plugin[] loadPlugins(File directory) {
        Map<String, File> files = new LinkedHashMap<>();
        Map<String, PluginDescriptionFile> descriptions = new HashMap<>();
        File[] jars = directory.listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars == null) return new Plugin[0];
        java.util.Arrays.sort(jars);
        for (File file : jars) {
            try {
                PluginDescriptionFile description = loader.getPluginDescription(file);
                if (files.containsKey(description.getName())) {
                    server.getLogger().severe("Ambiguous plugin name `" + description.getName() + "' for files `" + file.getPath() + "' and `" + files.get(description.getName()).getPath() + "' in `" + directory.getPath() + "'");
                    continue;
                }
                files.put(description.getName(), file);
                descriptions.put(description.getName(), description);
            } catch (InvalidDescriptionException ex) {
                server.getLogger().log(Level.SEVERE, "Could not load '" + file.getPath() + "' in folder '" + directory.getPath() + "'", ex);
            }
        }
        Map<String, Set<String>> soft = new HashMap<>();
        for (PluginDescriptionFile d : descriptions.values()) {
            soft.computeIfAbsent(d.getName(), k -> new LinkedHashSet<>()).addAll(d.getSoftDepend());
            for (String before : d.getLoadBefore()) soft.computeIfAbsent(before, k -> new LinkedHashSet<>()).add(d.getName());
        }
        List<Plugin> result = new ArrayList<>();
        Set<String> loaded = new LinkedHashSet<>();
        List<String> pending = new ArrayList<>(files.keySet());
        while (!pending.isEmpty()) {
            String next = null;
            for (int pass = 0; pass < 2 && next == null; pass++) {
                for (String name : pending) {
                    PluginDescriptionFile d = descriptions.get(name);
                    boolean ready = true;
                    for (String dep : d.getDepend()) {
                        if (!descriptions.containsKey(dep) || !loaded.contains(dep)) ready = false;
                    }
                    if (pass == 0) {
                        for (String dep : soft.getOrDefault(name, Collections.emptySet())) {
                            if (descriptions.containsKey(dep) && !loaded.contains(dep)) ready = false;
                        }
                    }
                    if (ready) {
                        next = name;
                        break;
                    }
                }
            }
            // A hard-dependency cycle ends here and is logged as missing dependencies, whereas
            // Bukkit logs those plugins as a circular dependency; for example, if A depends on B
            // and B on A, both installed, neither is ever ready, and each message lists the other
            // as missing.
            if (next == null) {
                for (String name : pending) {
                    List<String> missing = new ArrayList<>();
                    for (String dep : descriptions.get(name).getDepend()) {
                        if (!loaded.contains(dep)) missing.add(dep);
                    }
                    server.getLogger().severe("Could not load '" + files.get(name).getPath() + "' in folder '" + directory.getPath() + "'");
                    server.getLogger().severe("Unknown/missing dependency plugins: " + missing + ". Please download and install these plugins to run '" + name + "'.");
                }
                break;
            }
            pending.remove(next);
            try {
                Plugin plugin = loader.loadPlugin(files.get(next), descriptions.get(next));
                plugins.add(plugin);
                lookupNames.put(plugin.getName().toLowerCase(Locale.ROOT), plugin);
                result.add(plugin);
                loaded.add(next);
            } catch (InvalidPluginException | RuntimeException | LinkageError ex) {
                server.getLogger().log(Level.SEVERE, "Could not load '" + files.get(next).getPath() + "' in folder '" + directory.getPath() + "'", ex);
            }
        }
        return result.toArray(new Plugin[0]);
    }

    @Override
    public synchronized Plugin getPlugin(String name) {
        return lookupNames.get(name.replace(' ', '_').toLowerCase(Locale.ROOT));
    }

    @Override
    public synchronized Plugin[] getPlugins() {
        return plugins.toArray(new Plugin[0]);
    }

    @Override
    public boolean isPluginEnabled(String name) {
        return isPluginEnabled(getPlugin(name));
    }

    @Override
    public boolean isPluginEnabled(Plugin plugin) {
        return plugin != null && plugins.contains(plugin) && plugin.isEnabled();
    }

    @Override
    public void enablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) return;
        for (Permission perm : plugin.getDescription().getPermissions()) {
            try {
                addPermission(perm);
            } catch (IllegalArgumentException ex) {
                server.getLogger().log(Level.WARNING, "Plugin " + plugin.getDescription().getFullName() + " tried to register permission '" + perm.getName() + "' but it's already registered", ex);
            }
        }
        List<Command> commands = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : plugin.getDescription().getCommands().entrySet()) {
            if (e.getKey().contains(":")) continue;
            PluginCommand command = new PluginCommand(e.getKey(), plugin);
            Map<String, Object> data = e.getValue();
            if (data.get("description") != null) command.setDescription(data.get("description").toString());
            if (data.get("usage") != null) command.setUsage(data.get("usage").toString());
            if (data.get("permission") != null) command.setPermission(data.get("permission").toString());
            if (data.get("permission-message") != null) command.setPermissionMessage(data.get("permission-message").toString());
            List<String> aliases = new ArrayList<>();
            Object rawAliases = data.get("aliases");
            if (rawAliases instanceof List) {
                for (Object alias : (List<?>) rawAliases) if (!alias.toString().contains(":")) aliases.add(alias.toString());
            } else if (rawAliases != null && !rawAliases.toString().contains(":")) {
                aliases.add(rawAliases.toString());
            }
            command.setAliases(aliases);
            commands.add(command);
        }
        commandMap.registerAll(plugin.getDescription().getName(), commands);
        loader.enablePlugin(plugin);
    }

    @Override
    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) return;
        // These steps run without Bukkit's separate try/catch around each one, so an exception in
        // one skips the rest, and plugin messaging channels are not unregistered here.
        loader.disablePlugin(plugin);
        server.getScheduler().cancelTasks(plugin);
        server.getServicesManager().unregisterAll(plugin);
        HandlerList.unregisterAll(plugin);
    }

    @Override
    public void disablePlugins() {
        Plugin[] all = getPlugins();
        for (int i = all.length - 1; i >= 0; i--) {
            try {
                disablePlugin(all[i]);
            } catch (Throwable ex) {
                server.getLogger().log(Level.SEVERE, "Error occurred (in the plugin loader) while disabling " + all[i].getDescription().getFullName() + " (Is it up to date?)", ex);
            }
        }
    }

    public void clearPlugins() {
        synchronized (this) {
            disablePlugins();
            plugins.clear();
            lookupNames.clear();
            permissions.clear();
            HandlerList.unregisterAll();
        }
        loader.close();
    }

    @Override
    public void callEvent(Event event) {
        // This stub neither checks the event's async flag against the calling thread nor holds a
        // lock while dispatching, whereas Bukkit's callEvent does both.
        for (RegisteredListener registration : event.getHandlers().getRegisteredListeners()) {
            if (!registration.getPlugin().isEnabled()) continue;
            try {
                registration.callEvent(event);
            } catch (Throwable ex) {
                Throwable cause = ex instanceof EventException && ex.getCause() != null ? ex.getCause() : ex;
                server.getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to " + registration.getPlugin().getDescription().getFullName(), cause);
            }
        }
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        if (!plugin.isEnabled()) throw new IllegalPluginAccessException("Plugin attempted to register " + listener + " while not enabled");
        Set<Method> methods = new LinkedHashSet<>(List.of(listener.getClass().getMethods()));
        methods.addAll(List.of(listener.getClass().getDeclaredMethods()));
        for (Method method : methods) {
            EventHandler eh = method.getAnnotation(EventHandler.class);
            if (eh == null || method.isBridge() || method.isSynthetic()) continue;
            if (method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                server.getLogger().severe(plugin.getDescription().getFullName() + " attempted to register an invalid EventHandler method signature \"" + method.toGenericString() + "\" in " + listener.getClass());
                continue;
            }
            Class<? extends Event> eventClass = method.getParameterTypes()[0].asSubclass(Event.class);
            method.setAccessible(true);
            EventExecutor executor = (l, event) -> {
                if (!eventClass.isAssignableFrom(event.getClass())) return;
                try {
                    method.invoke(l, event);
                } catch (InvocationTargetException ex) {
                    throw new EventException(ex.getCause());
                } catch (Throwable t) {
                    throw new EventException(t);
                }
            };
            getEventListeners(eventClass).register(new RegisteredListener(listener, executor, eh.priority(), plugin, eh.ignoreCancelled()));
        }
    }

    @Override
    public void registerEvent(Class<? extends Event> event, Listener listener, EventPriority priority, EventExecutor executor, Plugin plugin) {
        registerEvent(event, listener, priority, executor, plugin, false);
    }

    @Override
    public void registerEvent(Class<? extends Event> event, Listener listener, EventPriority priority, EventExecutor executor, Plugin plugin, boolean ignoreCancelled) {
        if (!plugin.isEnabled()) throw new IllegalPluginAccessException("Plugin attempted to register " + event + " while not enabled");
        getEventListeners(event).register(new RegisteredListener(listener, executor, priority, plugin, ignoreCancelled));
    }

    private HandlerList getEventListeners(Class<? extends Event> type) {
        for (Class<?> clazz = type; clazz != null && Event.class.isAssignableFrom(clazz); clazz = clazz.getSuperclass()) {
            try {
                Method method = clazz.getDeclaredMethod("getHandlerList");
                method.setAccessible(true);
                return (HandlerList) method.invoke(null);
            } catch (NoSuchMethodException ex) {
                // look in the parent class
            } catch (ReflectiveOperationException ex) {
                throw new IllegalPluginAccessException(ex.toString());
            }
        }
        throw new IllegalPluginAccessException("Unable to find handler list for event " + type.getName() + ". Static getHandlerList method required!");
    }

    @Override
    public synchronized Permission getPermission(String name) {
        return permissions.get(name.toLowerCase(Locale.ROOT));
    }

    @Override
    public synchronized void addPermission(Permission perm) {
        String name = perm.getName().toLowerCase(Locale.ROOT);
        if (permissions.containsKey(name)) throw new IllegalArgumentException("The permission " + name + " is already defined!");
        permissions.put(name, perm);
    }

    @Override
    public synchronized Set<Permission> getDefaultPermissions(boolean op) {
        // Filters all stored permissions on every call and returns a mutable set, whereas Bukkit
        // returns a precomputed immutable one.
        Set<Permission> result = new LinkedHashSet<>();
        for (Permission perm : permissions.values()) {
            if (perm.getDefault().getValue(op)) result.add(perm);
        }
        return result;
    }
}
