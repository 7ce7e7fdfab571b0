// Stand-in of the FabledSkyBlock plug-in for 002_minions.
package com.songoda.skyblock.permission;

import com.songoda.skyblock.island.Island;
import org.bukkit.entity.Player;

public class PermissionManager {
    /** The owner and members of an island hold every permission on it. */
    public boolean hasPermission(Player player, Island island, String permission) {
        return island.allows(player.getUniqueId());
    }
}
