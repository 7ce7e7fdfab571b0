/*
 * The contract every protection hook implements: the owning plugin and a location-based build
 * check.
 */
package me.jet315.minions.hooks;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public interface ProtectionPluginHook {

    JavaPlugin getPluginHook();
    boolean canBuild(Player player, Location location);
    /**
     * A null block is refused; any other block is checked through its location.
     */
    default boolean canBuild(Player player, Block block){
        if(block == null) return false;
        return canBuild(player, block.getLocation());
    };
}
