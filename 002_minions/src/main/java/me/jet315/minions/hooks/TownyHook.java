package me.jet315.minions.hooks;

import com.palmergames.bukkit.towny.object.TownyPermission;
import com.palmergames.bukkit.towny.utils.PlayerCacheUtil;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Towny decides whether the player may build the block type at the location: in the wilderness
 * Towny's own rules apply, in a town the town's build permissions.
 */
public class TownyHook implements ProtectionPluginHook {

    public JavaPlugin getPluginHook() {
        return null;
    }

    public boolean canBuild(Player p, Location loc) {
        return PlayerCacheUtil.getCachePermission(p, loc, loc.getBlock().getType(), TownyPermission.ActionType.BUILD);
    }

}
