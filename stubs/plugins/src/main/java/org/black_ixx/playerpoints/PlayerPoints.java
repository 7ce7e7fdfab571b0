// Stand-in of the PlayerPoints plug-in for 002_minions.
package org.black_ixx.playerpoints;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import org.bukkit.plugin.java.JavaPlugin;

public class PlayerPoints extends JavaPlugin {
    /** Points by player UUID (absent = 0); tests set and read them. */
    public static final Map<UUID, Integer> points = new HashMap<>();
    private static PlayerPoints instance;
    private final PlayerPointsAPI api = new PlayerPointsAPI();

    public PlayerPoints() {
        instance = this;
    }

    public static PlayerPoints getInstance() {
        return instance;
    }

    public PlayerPointsAPI getAPI() {
        return api;
    }
}
