/*
 * Lets GriefPrevention decide whether the player may build at the location.
 */
package me.jet315.minions.hooks;

import me.ryanhamshire.GriefPrevention.GriefPrevention;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class GriefPreventionHook implements ProtectionPluginHook {

    public GriefPreventionHook() {

    }

    public JavaPlugin getPluginHook() {
        return null;
    }

    /**
     * allowBuild returns null when building is permitted and a denial message otherwise, so a null
     * result means allowed.
     */
    public boolean canBuild(Player p, Location loc) {
        //Can Build In Claims
        return (GriefPrevention.instance.allowBuild(p.getPlayer(), loc) == null);

    }

}
