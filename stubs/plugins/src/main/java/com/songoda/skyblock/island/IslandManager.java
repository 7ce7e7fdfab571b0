// Stand-in of the FabledSkyBlock plug-in for 002_minions.
package com.songoda.skyblock.island;

import org.bukkit.Location;

public class IslandManager {
    /** null outside every island. */
    public Island getIslandAtLocation(Location location) {
        return Island.at(location);
    }
}
