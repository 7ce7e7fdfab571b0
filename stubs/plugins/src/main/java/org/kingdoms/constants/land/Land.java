// Stand-in of the KingdomsX ("Kingdoms") plug-in for 002_minions.
package org.kingdoms.constants.land;

import org.bukkit.Location;
import org.kingdoms.constants.group.Kingdom;
import org.kingdoms.main.Kingdoms;

public class Land {
    private final Kingdom kingdom;

    private Land(Kingdom kingdom) {
        this.kingdom = kingdom;
    }

    /** null where no kingdom holds the land and no record of it is kept. */
    public static Land getLand(Location location) {
        Kingdom kingdom = Kingdom.at(location);
        if (kingdom == null && Kingdoms.unclaimed.contains(location.getChunk())) return new Land(null);
        return kingdom == null ? null : new Land(kingdom);
    }

    public boolean isClaimed() {
        return kingdom != null;
    }

    public Kingdom getKingdom() {
        return kingdom;
    }
}
