/*
 * Asks IslandWorld whether the player may build at the location.
 */
package me.jet315.minions.hooks;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import pl.islandworld.api.IslandWorldApi;

public class IslandWorldHook implements ProtectionPluginHook {

    public IslandWorldHook() {

    }

    public JavaPlugin getPluginHook() {
        return null;
    }

    /**
     * The third argument tells IslandWorld whether the player, looked up by name, is helping on an
     * island.
     */
    public boolean canBuild(Player p, Location loc) {

        //Can Build In Claims
        return IslandWorldApi.canBuildOnLocation(p.getPlayer(), loc, IslandWorldApi.isHelpingIsland(p.getName()));

    }

}
