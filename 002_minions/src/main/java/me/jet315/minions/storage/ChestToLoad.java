/*
 * Wraps an optional chest Location built from block coordinates.
 */
package me.jet315.minions.storage;

import org.bukkit.Location;
import org.bukkit.World;

public class ChestToLoad {

    private Location chest = null;

    public ChestToLoad(World world, int x, int y, int z) {
        // A null world leaves chest null, which isChestToLoad reports as false.
        if (world != null) {
            chest = new Location(world, x, y, z);
        }
    }

    public Location getChest() {
        return chest;
    }

    public boolean isChestToLoad() {
        return chest != null;
    }

}
