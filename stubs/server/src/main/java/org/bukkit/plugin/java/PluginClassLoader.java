// Stand-in of the Bukkit API for the local test server.
package org.bukkit.plugin.java;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import org.bukkit.plugin.InvalidPluginException;
import org.bukkit.plugin.PluginDescriptionFile;

final class PluginClassLoader extends URLClassLoader {
    static {
        ClassLoader.registerAsParallelCapable();
    }

    private final JavaPluginLoader loader;
    final PluginDescriptionFile description;
    final File dataFolder;
    final File file;
    JavaPlugin plugin;

    PluginClassLoader(JavaPluginLoader loader, ClassLoader parent, PluginDescriptionFile description, File dataFolder, File file) throws MalformedURLException {
        super(new URL[] {file.toURI().toURL()}, parent);
        this.loader = loader;
        this.description = description;
        this.dataFolder = dataFolder;
        this.file = file;
    }

    void createPlugin() throws Exception {
        Class<?> jarClass;
        try {
            jarClass = Class.forName(description.getMain(), true, this);
        } catch (ClassNotFoundException ex) {
            throw new InvalidPluginException("Cannot find main class `" + description.getMain() + "'");
        }
        if (!JavaPlugin.class.isAssignableFrom(jarClass)) {
            throw new InvalidPluginException("main class `" + description.getMain() + "' does not extend JavaPlugin");
        }
        jarClass.asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
    }

    void initialize(JavaPlugin javaPlugin) {
        // No check that the plugin's class came from this loader, which Bukkit makes.
        if (plugin != null) throw new IllegalArgumentException("Plugin already initialized!");
        plugin = javaPlugin;
        javaPlugin.init(loader.server, description, dataFolder, file, this);
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        try {
            return super.findClass(name);
        } catch (ClassNotFoundException ex) {
            Class<?> result = loader.getClassByName(name, this);
            if (result != null) return result;
            throw ex;
        }
    }

    Class<?> findLocal(String name) {
        synchronized (getClassLoadingLock(name)) {
            Class<?> result = findLoadedClass(name);
            if (result != null) return result;
            try {
                return super.findClass(name);
            } catch (ClassNotFoundException | LinkageError ex) {
                return null;
            }
        }
    }

    @Override
    public URL getResource(String name) {
        // Falls back to the parent loader, whereas Bukkit's version returns only the jar's own
        // resource, giving null when the jar lacks it.
        URL own = findResource(name);
        return own != null ? own : super.getResource(name);
    }
}
