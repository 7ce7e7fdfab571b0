/*
 * Allows building only inside a ProtectionStones region where the player is a member or an owner.
 */
package me.jet315.minions.hooks;

import dev.espi.protectionstones.PSRegion;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class ProtectionStones implements ProtectionPluginHook {

    public JavaPlugin getPluginHook() {
        return null;
    }

    public boolean canBuild(Player p, Location location) {
        PSRegion region = PSRegion.fromLocation(location);
        // Outside every region, building is refused.
        if(region == null){
            return false;
        }

        // Membership and ownership are tested separately, so owners pass even when they are not
        // members.
        return region.isMember(p.getUniqueId()) || region.isOwner(p.getUniqueId());
    }

}
