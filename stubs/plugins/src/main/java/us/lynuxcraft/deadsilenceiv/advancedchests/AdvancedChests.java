// Stand-in of the AdvancedChests plug-in for 002_minions.
package us.lynuxcraft.deadsilenceiv.advancedchests;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.Location;
import org.bukkit.plugin.java.JavaPlugin;
import us.lynuxcraft.deadsilenceiv.advancedchests.chest.AdvancedChest;

public class AdvancedChests extends JavaPlugin {
    /** Advanced chests by block location; tests add to it. */
    public static final Map<Location, AdvancedChest> chests = new HashMap<>();
}
