package me.jet315.minions.hooks;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import us.lynuxcraft.deadsilenceiv.gencubes.GenCubes;
import us.lynuxcraft.deadsilenceiv.gencubes.gencube.GenCube;

public class GenCubesHook implements ProtectionPluginHook {

    @Override
    public JavaPlugin getPluginHook() {
        return null;
    }

    @Override
    public boolean canBuild(Player p, Location loc) {
        //Gen cube returns null if not in
        GenCube gencubeByLoc = GenCubes.getInstance().getCubeManager().getCubeByLocation(loc, true);
        if (gencubeByLoc == null) return true;
        //Border blocks of the cube may not be built on
        for (Block b : gencubeByLoc.getBorderBlocks()) {
            if (b.getLocation().equals(loc)) return false;
        }

        return true;


    }
}
