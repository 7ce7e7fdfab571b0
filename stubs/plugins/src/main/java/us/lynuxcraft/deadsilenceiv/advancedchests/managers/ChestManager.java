// Stand-in of the AdvancedChests plug-in for 002_minions.
package us.lynuxcraft.deadsilenceiv.advancedchests.managers;

import org.bukkit.Location;
import us.lynuxcraft.deadsilenceiv.advancedchests.AdvancedChests;
import us.lynuxcraft.deadsilenceiv.advancedchests.chest.AdvancedChest;

public class ChestManager {
    /** null where no advanced chest stands. */
    public AdvancedChest getAdvancedChest(Location location) {
        return AdvancedChests.chests.get(location);
    }
}
