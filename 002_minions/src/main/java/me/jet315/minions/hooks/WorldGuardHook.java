package me.jet315.minions.hooks;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import java.lang.reflect.Method;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Used on legacy servers (WorldGuard 6) and on 1.13 to 1.16 (WorldGuard 7). WorldGuard 6 answers
 * through WorldGuardPlugin#canBuild, which WorldGuard 7 no longer has, so it is looked up by
 * reflection and the WorldGuard 7 region query is used when it is missing.
 */
public class WorldGuardHook implements ProtectionPluginHook {

    public JavaPlugin getPluginHook() {
        return WorldGuardPlugin.inst();
    }

    public boolean canBuild(Player p, Location loc) {
        Method canBuild;
        try {
            canBuild = WorldGuardPlugin.class.getMethod("canBuild", Player.class, Location.class);
        } catch (NoSuchMethodException e) {
            return new WorldGuardHookV7().canBuild(p, loc);
        }
        try {
            return (boolean) canBuild.invoke(WorldGuardPlugin.inst(), p, loc);
        } catch (Exception e) {
            return false;
        }
    }

}
