// Stand-in of the PlaceholderAPI plug-in for 002_minions.
package me.clip.placeholderapi;

import java.util.HashMap;
import java.util.Map;
import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import org.bukkit.plugin.java.JavaPlugin;

public class PlaceholderAPIPlugin extends JavaPlugin {
    /** Registered expansions by identifier (lower case). */
    public static final Map<String, PlaceholderExpansion> expansions = new HashMap<>();
}
