// Stand-in of the KingdomsX ("Kingdoms") plug-in for 002_minions.
package org.kingdoms.main;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.bukkit.Chunk;
import org.bukkit.plugin.java.JavaPlugin;
import org.kingdoms.constants.group.Kingdom;

public class Kingdoms extends JavaPlugin {
    /** Kingdom land of every world; tests add to it. */
    public static final List<Kingdom> claims = new ArrayList<>();
    /** Chunks that keep a land record no kingdom holds (unclaimed land); tests add to it. */
    public static final Set<Chunk> unclaimed = new HashSet<>();
}
