// Stand-in of the Lands plug-in for 002_minions.
package me.angeschossen.lands;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import me.angeschossen.lands.api.land.Land;
import org.bukkit.plugin.java.JavaPlugin;

public class Lands extends JavaPlugin {
    /** Lands of every world; tests add to it. */
    public static final List<Land> claims = new ArrayList<>();
    /** Names of worlds Lands does not manage; tests add to it. */
    public static final Set<String> disabledWorlds = new HashSet<>();
}
