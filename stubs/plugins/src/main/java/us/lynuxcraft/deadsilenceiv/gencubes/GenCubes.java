// Stand-in of the GenCubes plug-in for 002_minions.
package us.lynuxcraft.deadsilenceiv.gencubes;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.plugin.java.JavaPlugin;
import us.lynuxcraft.deadsilenceiv.gencubes.gencube.GenCube;
import us.lynuxcraft.deadsilenceiv.gencubes.managers.CubeManager;

public class GenCubes extends JavaPlugin {
    /** Generator cubes; tests add to it. */
    public static final List<GenCube> cubes = new ArrayList<>();

    private static GenCubes instance;

    public GenCubes() {
        instance = this;
    }

    public static GenCubes getInstance() {
        return instance;
    }

    public CubeManager getCubeManager() {
        return new CubeManager();
    }
}
