// Stand-in of the IslandWorld plug-in for 002_minions.
package pl.islandworld;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.plugin.java.JavaPlugin;
import pl.islandworld.entity.SimpleIsland;

public class IslandWorld extends JavaPlugin {
    /** Islands of every world; tests add to it. */
    public static final List<SimpleIsland> islands = new ArrayList<>();
}
