package me.jet315.minions.hooks;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.flags.Flags;
import com.sk89q.worldguard.protection.regions.RegionQuery;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * WorldGuard 7: the BUILD flag of the regions at the location decides, through a region query.
 * Outside every region building is allowed.
 */
public class WorldGuardHookV7 implements ProtectionPluginHook {

    public JavaPlugin getPluginHook() {
        return WorldGuardPlugin.inst();
    }

    public boolean canBuild(Player p, Location loc) {
        RegionQuery query = WorldGuard.getInstance().getPlatform().getRegionContainer().createQuery();
        return query.testState(BukkitAdapter.adapt(loc), WorldGuardPlugin.inst().wrapPlayer(p), Flags.BUILD);
    }

}
