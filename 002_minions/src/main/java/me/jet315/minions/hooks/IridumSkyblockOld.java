/*
 * Permits every player at every location, with no plugin lookup at all.
 */
package me.jet315.minions.hooks;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class IridumSkyblockOld implements ProtectionPluginHook {

    @Override
    public JavaPlugin getPluginHook() {
        return null;
    }

    @Override
    public boolean canBuild(Player p, Location location) {
        //Always allowed
        return true;

    }

}
