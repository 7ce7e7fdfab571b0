// Stand-in of the SuperiorSkyblock2 plug-in for 002_minions.
package com.bgsoftware.superiorskyblock;

import com.bgsoftware.superiorskyblock.api.SuperiorSkyblock;
import com.bgsoftware.superiorskyblock.api.handlers.GridManager;
import com.bgsoftware.superiorskyblock.api.island.Island;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.Location;
import org.bukkit.plugin.java.JavaPlugin;

public class SuperiorSkyblockPlugin extends JavaPlugin implements SuperiorSkyblock {
    /** Islands of every world; tests add to it. */
    public static final List<Island> islands = new ArrayList<>();
    /** Stacked block amounts by block location (absent = 1); tests set and read them. */
    public static final Map<Location, Integer> blockAmounts = new HashMap<>();

    public GridManager getGrid() {
        return new GridManager();
    }
}
