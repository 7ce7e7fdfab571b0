/*
 * Permits every player at every location without consulting PlotSquared.
 */
package me.jet315.minions.hooks;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class PlotSquaredHook implements ProtectionPluginHook{

    public JavaPlugin getPluginHook() {
        return null;
    }

    public boolean canBuild(Player p, Location l) {
           return true;

    }
}
