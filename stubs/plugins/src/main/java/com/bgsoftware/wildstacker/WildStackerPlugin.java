// Stand-in of the WildStacker plug-in for 002_minions.
package com.bgsoftware.wildstacker;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import org.bukkit.plugin.java.JavaPlugin;

public class WildStackerPlugin extends JavaPlugin {
    /** Stack amounts of dropped item entities by entity UUID; tests set and read them. */
    public static final Map<UUID, Integer> items = new HashMap<>();
    /** Stacked mob amounts by entity UUID (absent = 1); tests set them. */
    public static final Map<UUID, Integer> entities = new HashMap<>();
}
