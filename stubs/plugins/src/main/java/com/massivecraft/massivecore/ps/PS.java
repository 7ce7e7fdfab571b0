// Stand-in of the MassiveCraft Factions ("Factions") plug-in for 002_minions.
package com.massivecraft.massivecore.ps;

import org.bukkit.Location;
import org.bukkit.block.Block;

public final class PS {
    private final Location location;

    private PS(Location location) {
        this.location = location;
    }

    public static PS valueOf(Block block) {
        return new PS(block.getLocation());
    }

    /** The position held (stand-in only). */
    public Location location() {
        return location;
    }
}
