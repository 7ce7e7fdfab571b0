// Stand-in of the FactionsX plug-in for 002_minions.
package net.prosavage.factionsx.core;

import java.util.UUID;
import org.bukkit.Location;

public class FPlayer {
    private final UUID uuid;

    public FPlayer(UUID uuid) {
        this.uuid = uuid;
    }

    /** Wilderness is open; faction land only to the faction's members. */
    public boolean canBuildAt(Location location) {
        Faction faction = Faction.at(location);
        return faction == null || faction.allows(uuid);
    }
}
