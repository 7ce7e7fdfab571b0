// Stand-in of the GenCubes plug-in for 002_minions.
package us.lynuxcraft.deadsilenceiv.gencubes.managers;

import org.bukkit.Location;
import us.lynuxcraft.deadsilenceiv.gencubes.GenCubes;
import us.lynuxcraft.deadsilenceiv.gencubes.gencube.GenCube;

public class CubeManager {
    /** The cube holding the location (its border counted when includeBorder), else null. */
    public GenCube getCubeByLocation(Location location, boolean includeBorder) {
        for (GenCube cube : GenCubes.cubes) {
            if (cube.contains(location, includeBorder)) return cube;
        }
        return null;
    }
}
