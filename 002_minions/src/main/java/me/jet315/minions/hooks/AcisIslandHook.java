/*
 * Limits minion building to players who are online and on an AcidIsland island.
 */
package me.jet315.minions.hooks;

import com.wasteofplastic.acidisland.ASkyBlock;
import com.wasteofplastic.acidisland.ASkyBlockAPI;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class AcisIslandHook implements ProtectionPluginHook {

    public AcisIslandHook() {

    }

    private ASkyBlockAPI instance = ASkyBlockAPI.getInstance();

    public JavaPlugin getPluginHook() {
        return ASkyBlock.getPlugin();
    }

    public boolean canBuild(Player p, Location loc) {

        //if island position is in protected zone or not
        if(!p.isOnline()) return false;
        // Only the island world is accepted, with no nether check, and the location itself is used
        // only for its world.
        return instance.getIslandWorld() == loc.getWorld() && instance.playerIsOnIsland(p.getPlayer());
    }

}
