// Stand-in of the FactionsUUID ("Factions") plug-in for 002_minions.
package com.massivecraft.factions;

import org.bukkit.Location;

public class FLocation {
    final Location location;

    public FLocation(Location location) {
        this.location = location;
    }
}
