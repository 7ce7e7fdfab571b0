// Stand-in of the Towny plug-in for 002_minions.
package com.palmergames.bukkit.towny;

import com.palmergames.bukkit.towny.object.Town;
import java.util.ArrayList;
import java.util.List;
import org.bukkit.plugin.java.JavaPlugin;

public class Towny extends JavaPlugin {
    /** Towns of every world; tests add to it. */
    public static final List<Town> claims = new ArrayList<>();
}
