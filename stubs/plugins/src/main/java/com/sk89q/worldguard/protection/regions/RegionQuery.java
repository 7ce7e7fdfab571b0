// Stand-in of the WorldGuard plug-in for 002_minions.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.util.Location;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.flags.Flags;
import com.sk89q.worldguard.protection.flags.StateFlag;

public class RegionQuery {
    /** BUILD is allowed outside regions and, inside, to the owners and members of every region there. */
    public boolean testState(Location location, LocalPlayer player, StateFlag... flags) {
        for (StateFlag flag : flags) {
            if (flag != Flags.BUILD) continue;
            for (ProtectedRegion region : WorldGuardPlugin.claims) {
                if (region.contains(location.bukkit()) && !region.isMember(player.getUniqueId())) return false;
            }
        }
        return true;
    }
}
