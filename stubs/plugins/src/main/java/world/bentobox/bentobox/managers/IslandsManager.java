// Stand-in of the BentoBox plug-in for 002_minions.
package world.bentobox.bentobox.managers;

import java.util.Optional;
import org.bukkit.Location;
import world.bentobox.bentobox.database.objects.Island;

public class IslandsManager {
    public Optional<Island> getIslandAt(Location location) {
        return Optional.ofNullable(Island.at(location));
    }
}
