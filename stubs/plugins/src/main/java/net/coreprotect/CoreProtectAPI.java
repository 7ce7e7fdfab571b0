// Stand-in of the CoreProtect plug-in for 002_minions.
package net.coreprotect;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.data.BlockData;

public class CoreProtectAPI {

    /**
     * blockData is ignored here, while CoreProtect records it with the logged change.
     */
    public boolean logPlacement(String user, Location location, Material type, BlockData blockData) {
        return log("placement", user, location, type);
    }

    public boolean logRemoval(String user, Location location, Material type, BlockData blockData) {
        return log("removal", user, location, type);
    }

    private boolean log(String action, String user, Location l, Material type) {
        CoreProtect.log.add(action + " " + user + " " + l.getWorld().getName() + " " + l.getBlockX() + " " + l.getBlockY() + " " + l.getBlockZ() + " " + type);
        return true;
    }
}
