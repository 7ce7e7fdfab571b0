// Stand-in of the Lands plug-in for 002_minions.
package me.angeschossen.lands.api;

import me.angeschossen.lands.Lands;
import me.angeschossen.lands.api.land.LandWorld;
import org.bukkit.World;
import org.bukkit.plugin.Plugin;

public class LandsIntegration {
    private LandsIntegration() {
    }

    public static LandsIntegration of(Plugin plugin) {
        return new LandsIntegration();
    }

    /** null for a world Lands does not manage. */
    public LandWorld getWorld(World world) {
        return Lands.disabledWorlds.contains(world.getName()) ? null : new LandWorld();
    }
}
