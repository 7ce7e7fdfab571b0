// Stand-in of the IridiumSkyblock plug-in for 002_minions.
package com.iridium.iridiumskyblock;

import com.iridium.iridiumskyblock.configs.Permissions;
import com.iridium.iridiumskyblock.database.Island;
import com.iridium.iridiumskyblock.managers.IslandManager;
import com.iridium.iridiumskyblock.managers.UserManager;
import java.util.ArrayList;
import java.util.List;
import org.bukkit.plugin.java.JavaPlugin;

public class IridiumSkyblock extends JavaPlugin {
    /** Islands of every world; tests add to it. */
    public static final List<Island> islands = new ArrayList<>();

    private static IridiumSkyblock instance;

    public IridiumSkyblock() {
        instance = this;
    }

    public static IridiumSkyblock getInstance() {
        return instance;
    }

    /**
     * Each of these three getters builds a new object on every call, whereas the plug-in returns
     * the managers and permissions it set up when it was enabled.
     */
    public Permissions getPermissions() {
        return new Permissions();
    }

    public IslandManager getIslandManager() {
        return new IslandManager();
    }

    public UserManager getUserManager() {
        return new UserManager();
    }
}
