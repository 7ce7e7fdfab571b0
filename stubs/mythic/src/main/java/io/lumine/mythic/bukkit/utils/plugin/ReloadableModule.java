// Stand-in of the skills plug-in: a module that loads, unloads and reloads, closing what is bound to it.
package io.lumine.mythic.bukkit.utils.plugin;

import io.lumine.mythic.bukkit.utils.terminable.CompositeTerminable;
import io.lumine.mythic.bukkit.utils.terminable.Terminable;
import io.lumine.mythic.bukkit.utils.terminable.TerminableConsumer;

public abstract class ReloadableModule<T extends LuminePlugin> implements Terminable, TerminableConsumer {
    protected final T plugin;
    private final CompositeTerminable terminables = new CompositeTerminable();

    public ReloadableModule(T plugin) {
        this(plugin, true);
    }

    public ReloadableModule(T plugin, boolean autoload) {
        this.plugin = plugin;
        if (autoload) load(plugin);
    }

    public abstract void load(T plugin);

    public abstract void unload();

    public void reload() {
        unload();
        terminables.close();
        load(plugin);
    }

    public T getPlugin() {
        return plugin;
    }

    @Override
    public <X extends AutoCloseable> X bind(X terminable) {
        return terminables.bind(terminable);
    }

    @Override
    public void close() {
        unload();
        terminables.close();
    }
}
