/*
 * Hands the decision to FactionsX, which reports whether the player's faction profile may build at
 * the location.
 */
package me.jet315.minions.hooks;

import net.prosavage.factionsx.manager.PlayerManager;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class FactionsXHook implements ProtectionPluginHook {

    public FactionsXHook() {

    }

    public JavaPlugin getPluginHook() {
        return null;
    }

    /**
     * The FactionsX player record is looked up by the Bukkit player's UUID.
     */
    public boolean canBuild(Player p, Location loc) {
        //Can Build In Claims
        return PlayerManager.INSTANCE.getFPlayer(p.getUniqueId()).canBuildAt(loc);
    }

}
