// Stand-in of the AcidIsland plug-in for 002_minions.
package com.wasteofplastic.acidisland;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.World;
import org.bukkit.plugin.java.JavaPlugin;

public class ASkyBlock extends JavaPlugin {
    /** Islands of every world; tests add to it. */
    public static final List<Island> islands = new ArrayList<>();
    /** The island world; the main world "world" unless a test sets another. */
    public static World islandWorld;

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
