// Stand-in of the FabledSkyBlock plug-in for 002_minions.
package com.songoda.skyblock.api.island;

import org.bukkit.Location;

public class Island {
    private final com.songoda.skyblock.island.Island island;

    public Island(com.songoda.skyblock.island.Island island) {
        this.island = island;
    }

    /** Islands here have one overworld island location: the centre. */
    public Location getLocation(IslandWorld world, IslandEnvironment environment) {
        return island.center;
    }

    public int getSize() {
        return island.size;
    }
}
