// Stand-in of the Lands plug-in for 002_minions.
package me.angeschossen.lands.api.land;

import java.util.UUID;
import me.angeschossen.lands.api.flags.type.RoleFlag;
import org.bukkit.Location;

public class LandWorld {
    /** Wilderness is open; a land only to its owner and trusted members. */
    public boolean hasRoleFlag(UUID uuid, Location location, RoleFlag flag) {
        Land land = Land.at(location);
        return land == null || land.allows(uuid);
    }
}
