/*
 * Lets minions act on any land that KingdomsX has not claimed, and on claimed land only for
 * members of the owning kingdom.
 */
package me.jet315.minions.hooks;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.kingdoms.constants.land.Land;

public class KingdomsXHook implements ProtectionPluginHook {

    public JavaPlugin getPluginHook() {
        return null;
    }

    public boolean canBuild(Player p, Location loc) {
        Land land = Land.getLand(loc);

        // A location with no land record is treated as wilderness and allowed.
        if (land == null) return true;

        return !land.isClaimed() || land.getKingdom().isMember(p.getUniqueId());
    }

}
