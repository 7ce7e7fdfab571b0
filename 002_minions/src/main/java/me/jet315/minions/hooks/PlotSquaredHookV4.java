/*
 * Checks PlotSquared version 4 plots through reflection, loading its classes by name so this file
 * needs no compile-time dependency on them. The player may build only if listed as an owner or as
 * trusted on the plot that owns the location.
 */
package me.jet315.minions.hooks;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class PlotSquaredHookV4 implements ProtectionPluginHook {

    public JavaPlugin getPluginHook() {
        return null;
    }


    public boolean canBuild(Player p, Location l) {
        try {
            // A PlotSquared location is built from the world name and the block coordinates,
            // through the constructor that takes a String and three ints.
            Class<?> plotLocationClass = Class.forName("com.intellectualcrafters.plot.object.Location");

            Constructor<?> cons = plotLocationClass.getConstructor(new Class<?>[]{String.class, int.class, int.class, int.class});

            Object plotLocation = cons.newInstance(l.getWorld().getName(), l.getBlockX(), l.getBlockY(), l.getBlockZ());

            Method getPlot = plotLocation.getClass().getMethod("getOwnedPlot");

            // getOwnedPlot yields null for an unowned spot, which falls through to the final
            // false.
            Object plot = getPlot.invoke(plotLocation);
            if (plot != null) {
                Method getOwners = plot.getClass().getMethod("getOwners");

                // Owners are checked first, then trusted members; the first UUID equal to the
                // player's returns true.
                Set<UUID> members = (Set<UUID>) getOwners.invoke(plot);
                for (UUID uuid : members) {
                    if (uuid.equals(p.getUniqueId())) {
                        return true;
                    }
                }
                Method getTrusted = plot.getClass().getMethod("getTrusted");

                members = (Set<UUID>) getTrusted.invoke(plot);
                for (UUID uuid : members) {
                    if (uuid.equals(p.getUniqueId())) {
                        return true;
                    }
                }
            }
        }catch (Exception e){
            // Any reflection failure, such as a missing class or method, refuses building instead
            // of throwing.
            return false;
        }
        return false;
    }
}
