// Stand-in of the IslandWorld plug-in for 002_minions.
package pl.islandworld.api;

import java.util.UUID;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import pl.islandworld.IslandWorld;
import pl.islandworld.entity.SimpleIsland;

public final class IslandWorldApi {
    /** On an island its owner may build, and its members too when helping is true. */
    public static boolean canBuildOnLocation(Player player, Location location, boolean helping) {
        SimpleIsland island = SimpleIsland.at(location);
        if (island == null) return false;
        return island.owner.equals(player.getUniqueId()) || (helping && island.members.contains(player.getUniqueId()));
    }

    /** True when the named player is a member of some island. */
    public static boolean isHelpingIsland(String playerName) {
        for (SimpleIsland island : IslandWorld.islands) {
            for (UUID member : island.members) {
                if (playerName.equalsIgnoreCase(Bukkit.getOfflinePlayer(member).getName())) return true;
            }
        }
        return false;
    }
}
