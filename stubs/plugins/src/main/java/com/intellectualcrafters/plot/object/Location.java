// Stand-in of the PlotSquared plug-in for 002_minions.
package com.intellectualcrafters.plot.object;

import org.bukkit.Bukkit;

public class Location {
    private final org.bukkit.Location location;

    public Location(String world, int x, int y, int z) {
        location = new org.bukkit.Location(Bukkit.getWorld(world), x, y, z);
    }

    /** The plot here if it has an owner, else null. */
    public Plot getOwnedPlot() {
        return Plot.at(location);
    }
}
