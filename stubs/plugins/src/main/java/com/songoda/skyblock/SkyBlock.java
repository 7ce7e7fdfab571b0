// Stand-in of the FabledSkyBlock plug-in for 002_minions.
package com.songoda.skyblock;

import com.songoda.skyblock.file.FileManager;
import com.songoda.skyblock.island.Island;
import com.songoda.skyblock.island.IslandManager;
import com.songoda.skyblock.permission.PermissionManager;
import java.util.ArrayList;
import java.util.List;
import org.bukkit.plugin.java.JavaPlugin;

public class SkyBlock extends JavaPlugin {
    /** Islands of every world; tests add to it. */
    public static final List<Island> islands = new ArrayList<>();

    private static SkyBlock instance;

    public SkyBlock() {
        instance = this;
    }

    public static SkyBlock getInstance() {
        return instance;
    }

    /**
     * Each getter here builds a new manager per call; FabledSkyBlock returns ones it keeps.
     */
    public IslandManager getIslandManager() {
        return new IslandManager();
    }

    public FileManager getFileManager() {
        return new FileManager();
    }

    public PermissionManager getPermissionManager() {
        return new PermissionManager();
    }
}
