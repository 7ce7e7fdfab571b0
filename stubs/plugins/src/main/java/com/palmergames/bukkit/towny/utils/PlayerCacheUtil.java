// Stand-in of the Towny plug-in for 002_minions.
package com.palmergames.bukkit.towny.utils;

import com.palmergames.bukkit.towny.object.Town;
import com.palmergames.bukkit.towny.object.TownyPermission;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;

public final class PlayerCacheUtil {
    /** Wilderness allows every action; in a town only its mayor and residents may act. */
    public static boolean getCachePermission(Player player, Location location, Material material, TownyPermission.ActionType action) {
        Town town = Town.at(location);
        return town == null || town.allows(player.getUniqueId());
    }
}
