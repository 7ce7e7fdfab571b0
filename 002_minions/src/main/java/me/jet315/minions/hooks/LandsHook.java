package me.jet315.minions.hooks;

import me.angeschossen.lands.api.LandsIntegration;
import me.angeschossen.lands.api.flags.type.Flags;
import me.angeschossen.lands.api.land.LandWorld;
import me.jet315.minions.Core;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class LandsHook implements ProtectionPluginHook {

    private LandsIntegration api = LandsIntegration.of(Core.getInstance());

    public JavaPlugin getPluginHook() {
        return null;
    }

    /**
     * Checks whether a Player can build/interact in an area
     * @param player The Player
     * @param loc The Location
     * @return can build or not
     */
    public boolean canBuild(Player player, Location loc) {
        LandWorld world = api.getWorld(loc.getWorld());
        if (world == null) {
            return false;
        }
        return world.hasRoleFlag(player.getUniqueId(), loc, Flags.BLOCK_BREAK);
    }

}
