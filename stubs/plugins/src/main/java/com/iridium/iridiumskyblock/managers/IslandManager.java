// Stand-in of the IridiumSkyblock plug-in for 002_minions.
package com.iridium.iridiumskyblock.managers;

import com.iridium.iridiumskyblock.database.Island;
import com.iridium.iridiumskyblock.database.User;
import java.util.Optional;
import org.bukkit.Location;

public class IslandManager {
    public Optional<Island> getTeamViaLocation(Location location) {
        return Optional.ofNullable(Island.at(location));
    }

    /** The island's owner and members hold the one permission key kept here, "blockBreak". */
    public boolean getTeamPermission(Island island, User user, String permission) {
        return permission.equals("blockBreak") && island.allows(user.getUuid());
    }
}
