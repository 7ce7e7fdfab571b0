// Stand-in of the ASkyBlock plug-in for 002_minions.
package com.wasteofplastic.askyblock;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.World;
import org.bukkit.plugin.java.JavaPlugin;

public class ASkyBlock extends JavaPlugin {
    /** Islands of every world; tests add to it. */
    public static final List<Island> islands = new ArrayList<>();
    /** The island world and its nether; the main world "world" unless a test sets another. */
    public static World islandWorld;
    public static World netherWorld;

    private static ASkyBlock instance;

    public ASkyBlock() {
        instance = this;
    }

    public static JavaPlugin getPlugin() {
        return instance;
    }

    @Override
    public void onEnable() {
        islandWorld = getServer().getWorld("world");
    }
}
