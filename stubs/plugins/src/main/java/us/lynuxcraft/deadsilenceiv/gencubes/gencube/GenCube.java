// Stand-in of the GenCubes plug-in for 002_minions.
package us.lynuxcraft.deadsilenceiv.gencubes.gencube;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;

public class GenCube {
    private final World world;
    private final int[] min;
    private final int[] max;

    /** A cube between two corners; its outer layer of blocks is the border. */
    public GenCube(Location a, Location b) {
        world = a.getWorld();
        min = new int[] {Math.min(a.getBlockX(), b.getBlockX()), Math.min(a.getBlockY(), b.getBlockY()), Math.min(a.getBlockZ(), b.getBlockZ())};
        max = new int[] {Math.max(a.getBlockX(), b.getBlockX()), Math.max(a.getBlockY(), b.getBlockY()), Math.max(a.getBlockZ(), b.getBlockZ())};
    }

    public boolean contains(Location l, boolean includeBorder) {
        int[] p = {l.getBlockX(), l.getBlockY(), l.getBlockZ()};
        int inset = includeBorder ? 0 : 1;
        for (int i = 0; i < 3; i++) {
            if (p[i] < min[i] + inset || p[i] > max[i] - inset) return false;
        }
        return l.getWorld() == world;
    }

    public List<Block> getBorderBlocks() {
        List<Block> border = new ArrayList<>();
        for (int x = min[0]; x <= max[0]; x++) {
            for (int y = min[1]; y <= max[1]; y++) {
                for (int z = min[2]; z <= max[2]; z++) {
                    if (!contains(new Location(world, x, y, z), false)) border.add(world.getBlockAt(x, y, z));
                }
            }
        }
        return border;
    }
}
