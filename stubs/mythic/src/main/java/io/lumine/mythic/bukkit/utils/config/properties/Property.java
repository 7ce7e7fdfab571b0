// Stand-in of the skills plug-in: a typed configuration value read from a YAML file by scope and path.
package io.lumine.mythic.bukkit.utils.config.properties;

import io.lumine.mythic.bukkit.utils.config.properties.types.BooleanProp;
import io.lumine.mythic.bukkit.utils.config.properties.types.DoubleProp;
import io.lumine.mythic.bukkit.utils.config.properties.types.Int2DoubleMapProp;
import io.lumine.mythic.bukkit.utils.config.properties.types.Int2IntMapProp;
import io.lumine.mythic.bukkit.utils.config.properties.types.IntProp;
import io.lumine.mythic.bukkit.utils.config.properties.types.NodeListProp;
import io.lumine.mythic.bukkit.utils.config.properties.types.StringListProp;
import io.lumine.mythic.bukkit.utils.config.properties.types.StringProp;
import io.lumine.mythic.bukkit.utils.plugin.LuminePlugin;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class Property<T> {
    private static final Map<File, Cached> CACHE = new ConcurrentHashMap<>();

    private final PropertyScope scope;
    private final String path;
    protected final T def;

    protected Property(PropertyScope scope, String path, T def) {
        this.scope = scope;
        this.path = path;
        this.def = def;
    }

    /** Reads the value at the full path from the section (the file's root), or returns null when absent. */
    protected abstract T read(ConfigurationSection root, String fullPath);

    public T get() {
        return fget(scope, null);
    }

    public T get(PropertyHolder holder) {
        return fget(scope, holder);
    }

    public T fget(Object scope, PropertyHolder holder) {
        File file = scope instanceof File ? (File) scope : fileOf((PropertyScope) scope);
        String node = holder == null ? "" : holder.getPropertyNode();
        String fullPath = node == null || node.isEmpty() ? path : path.isEmpty() ? node : node + "." + path;
        T value = read(file == null ? new YamlConfiguration() : load(file), fullPath);
        return value != null ? value : def;
    }

    private static File fileOf(PropertyScope scope) {
        if (scope == null || scope.get().isEmpty()) return null;
        Plugin plugin = LuminePlugin.providing(scope.getClass());
        return plugin == null ? null : new File(plugin.getDataFolder(), scope.get() + ".yml");
    }

    private static YamlConfiguration load(File file) {
        long modified = file.lastModified();
        long length = file.length();
        Cached cached = CACHE.get(file);
        if (cached == null || cached.modified != modified || cached.length != length) {
            cached = new Cached(modified, length, YamlConfiguration.loadConfiguration(file));
            CACHE.put(file, cached);
        }
        return cached.config;
    }

    private record Cached(long modified, long length, YamlConfiguration config) {
    }

    public static StringProp String(PropertyScope scope, String path) {
        return new StringProp(scope, path, null);
    }

    public static StringProp String(PropertyScope scope, String path, String def) {
        return new StringProp(scope, path, def);
    }

    public static IntProp Int(PropertyScope scope, String path, int def) {
        return new IntProp(scope, path, def);
    }

    public static BooleanProp Boolean(PropertyScope scope, String path, boolean def) {
        return new BooleanProp(scope, path, def);
    }

    public static DoubleProp Double(PropertyScope scope, String path, double def) {
        return new DoubleProp(scope, path, def);
    }

    public static StringListProp StringList(PropertyScope scope, String path) {
        return new StringListProp(scope, path);
    }

    public static NodeListProp NodeList(PropertyScope scope, String path) {
        return new NodeListProp(scope, path);
    }

    public static Int2IntMapProp Int2IntMap(PropertyScope scope, String path) {
        return new Int2IntMapProp(scope, path);
    }

    public static Int2DoubleMapProp Int2DoubleMap(PropertyScope scope, String path) {
        return new Int2DoubleMapProp(scope, path);
    }
}
