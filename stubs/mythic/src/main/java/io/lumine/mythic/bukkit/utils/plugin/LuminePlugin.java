// Stand-in of the skills plug-in: plug-in base with load/enable/disable, bound terminables and command trees.
package io.lumine.mythic.bukkit.utils.plugin;

import io.lumine.mythic.bukkit.utils.commands.Command;
import io.lumine.mythic.bukkit.utils.terminable.CompositeTerminable;
import io.lumine.mythic.bukkit.utils.terminable.TerminableConsumer;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class LuminePlugin extends JavaPlugin implements TerminableConsumer {
    private final CompositeTerminable terminables = new CompositeTerminable();

    @Override
    public final void onLoad() {
        load();
    }

    @Override
    public final void onEnable() {
        enable();
    }

    @Override
    public final void onDisable() {
        disable();
        terminables.close();
    }

    public void load() {
    }

    public void enable() {
    }

    public void disable() {
    }

    @Override
    public <T extends AutoCloseable> T bind(T terminable) {
        return terminables.bind(terminable);
    }

    public void registerCommand(String name, Command<?> command) {
        PluginCommand pluginCommand = getCommand(name);
        if (pluginCommand == null) {
            getLogger().severe("Command " + name + " is not in plugin.yml");
            return;
        }
        pluginCommand.setExecutor((sender, cmd, label, args) -> command.execute(sender, args));
        pluginCommand.setTabCompleter((sender, cmd, alias, args) -> command.tabComplete(sender, args));
    }

    /** The plug-in whose class loader defined the class, or else the skills plug-in itself. */
    public static Plugin providing(Class<?> clazz) {
        Plugin host = null;
        for (Plugin plugin : Bukkit.getPluginManager().getPlugins()) {
            ClassLoader loader = plugin.getClass().getClassLoader();
            if (loader == clazz.getClassLoader()) return plugin;
            if (loader == LuminePlugin.class.getClassLoader()) host = plugin;
        }
        return host;
    }
}
