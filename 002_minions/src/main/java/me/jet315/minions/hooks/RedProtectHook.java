/*
 * Delegates build checks to RedProtect regions.
 */
package me.jet315.minions.hooks;

import br.net.fabiozumbi12.RedProtect.Bukkit.RedProtect;
import br.net.fabiozumbi12.RedProtect.Bukkit.Region;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class RedProtectHook implements ProtectionPluginHook {

    /**
     * Returns the RedProtect plugin instance; most other hooks in the package return null here.
     */
    public JavaPlugin getPluginHook() {
        return RedProtect.get();
    }

    // Outside every region (no region found) building is allowed.
    public boolean canBuild(Player p, Location loc) {
        Region region = RedProtect.get().getAPI().getRegion(loc);
        // Inside a region, the region's own canBuild rule for this player decides.
        return region == null || region.canBuild(p);
    }

}
