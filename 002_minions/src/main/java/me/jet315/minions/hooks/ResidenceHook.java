/*
 * Delegates build checks to Residence's per-location flag permissions.
 */
package me.jet315.minions.hooks;

import com.bekvon.bukkit.residence.Residence;
import com.bekvon.bukkit.residence.containers.Flags;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class ResidenceHook implements ProtectionPluginHook {

    public JavaPlugin getPluginHook() {
        return Residence.getInstance().getPlugin();
    }

    public boolean canBuild(Player p, Location loc) {
       // The permissions that apply to this player at the location are checked for the build flag,
       // with true as the fallback value.
       return Residence.getInstance().getPermsByLocForPlayer(loc, p.getPlayer()).playerHas(p, Flags.build, true);
    }
}
