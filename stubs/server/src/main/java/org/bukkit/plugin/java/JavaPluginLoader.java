// Stand-in of the Bukkit API for the local test server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Level;
import org.bukkit.Server;
import org.bukkit.plugin.InvalidDescriptionException;
import org.bukkit.plugin.InvalidPluginException;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/** Loads plug-in jars, each in its own class loader that also sees the other plug-ins' classes. */
public final class JavaPluginLoader {
    final Server server;
    private final List<PluginClassLoader> loaders = new CopyOnWriteArrayList<>();

    public JavaPluginLoader(Server instance) {
        server = instance;
    }

    public PluginDescriptionFile getPluginDescription(File file) throws InvalidDescriptionException {
        try (JarFile jar = new JarFile(file)) {
            JarEntry entry = jar.getJarEntry("plugin.yml");
            if (entry == null) throw new InvalidDescriptionException("Jar does not contain plugin.yml");
            try (InputStream stream = jar.getInputStream(entry)) {
                return new PluginDescriptionFile(stream);
            }
        } catch (IOException ex) {
            throw new InvalidDescriptionException(ex, "Could not read " + file);
        }
    }

    /**
     * Takes a description read beforehand and does not check that depend entries are loaded,
     * whereas Bukkit's loadPlugin(File) makes that check and throws UnknownDependencyException.
     */
    public Plugin loadPlugin(File file, PluginDescriptionFile description) throws InvalidPluginException {
        File dataFolder = new File(file.getParentFile(), description.getName());
        if (dataFolder.exists() && !dataFolder.isDirectory()) {
            throw new InvalidPluginException("Projected datafolder: `" + dataFolder + "' for " + description.getFullName() + " (" + file + ") exists and is not a directory");
        }
        PluginClassLoader loader;
        try {
            loader = new PluginClassLoader(this, getClass().getClassLoader(), description, dataFolder, file);
            loaders.add(loader);
            loader.createPlugin();
        } catch (InvalidPluginException ex) {
            throw ex;
        } catch (Throwable ex) {
            throw new InvalidPluginException(ex);
        }
        return loader.plugin;
    }

    Class<?> getClassByName(String name, PluginClassLoader requester) {
        for (PluginClassLoader loader : loaders) {
            if (loader == requester) continue;
            Class<?> result = loader.findLocal(name);
            if (result != null) return result;
        }
        return null;
    }

    public void enablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) return;
        plugin.getLogger().info("Enabling " + plugin.getDescription().getFullName());
        JavaPlugin jPlugin = (JavaPlugin) plugin;
        // No PluginEnableEvent is fired after enabling, unlike Bukkit.
        try {
            jPlugin.setEnabled(true);
        } catch (Throwable ex) {
            server.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getDescription().getFullName() + " (Is it up to date?)", ex);
            server.getPluginManager().disablePlugin(plugin);
        }
    }

    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) return;
        plugin.getLogger().info("Disabling " + plugin.getDescription().getFullName());
        // No PluginDisableEvent is fired, and the class loader stays in the list used for
        // cross-plugin class lookup, whereas Bukkit fires the event and removes and closes that
        // loader.
        try {
            ((JavaPlugin) plugin).setEnabled(false);
        } catch (Throwable ex) {
            server.getLogger().log(Level.SEVERE, "Error occurred while disabling " + plugin.getDescription().getFullName() + " (Is it up to date?)", ex);
        }
    }

    public void close() {
        for (PluginClassLoader loader : loaders) {
            try {
                loader.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
        loaders.clear();
    }
}
