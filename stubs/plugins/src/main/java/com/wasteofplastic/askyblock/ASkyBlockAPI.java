// Stand-in of the ASkyBlock plug-in for 002_minions.
package com.wasteofplastic.askyblock;

import org.bukkit.World;
import org.bukkit.entity.Player;

public class ASkyBlockAPI {
    private static final ASkyBlockAPI INSTANCE = new ASkyBlockAPI();

    public static ASkyBlockAPI getInstance() {
        return INSTANCE;
    }

    public World getIslandWorld() {
        return ASkyBlock.islandWorld;
    }

    public World getNetherWorld() {
        return ASkyBlock.netherWorld;
    }

    /** True when the player stands on an island of which he is the owner or a team member. */
    public boolean playerIsOnIsland(Player player) {
        Island island = Island.at(player.getLocation());
        return island != null && island.allows(player.getUniqueId());
    }
}
