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
            Class<?> pApi = Class.forName("com.intellectualcrafters.plot.object.Location");

            Constructor<?> cons = pApi.getConstructor(new Class<?>[]{String.class, int.class, int.class, int.class});

            Object csv = cons.newInstance(l.getWorld().getName(), l.getBlockX(), l.getBlockY(), l.getBlockZ());

            Method getPlot = csv.getClass().getMethod("getOwnedPlot");

            Object pl = getPlot.invoke(csv);
            if (pl != null) {
                Method getOwners = pl.getClass().getMethod("getOwners");

                Set<UUID> members = (Set<UUID>) getOwners.invoke(pl);
                for (UUID uuid : members) {
                    if (uuid.equals(p.getUniqueId())) {
                        return true;
                    }
                }
                Method getTrusted = pl.getClass().getMethod("getTrusted");

                members = (Set<UUID>) getTrusted.invoke(pl);
                for (UUID uuid : members) {
                    if (uuid.equals(p.getUniqueId())) {
                        return true;
                    }
                }
            }
        }catch (Exception e){
            return false;
        }
        return false;
    }
}
