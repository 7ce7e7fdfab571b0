// Stand-in of the RoseStacker plug-in for 002_minions.
package dev.rosewood.rosestacker;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import org.bukkit.plugin.java.JavaPlugin;

public class RoseStacker extends JavaPlugin {
    /** Stack sizes of dropped item entities by entity UUID (absent = not stacked); tests set and read them. */
    public static final Map<UUID, Integer> items = new HashMap<>();
}
