// Stand-in of the MassiveCraft Factions ("Factions") plug-in for 002_minions.
package com.massivecraft.factions.entity;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.plugin.java.JavaPlugin;

public class MassiveFactions extends JavaPlugin {
    /** Faction land of every world; tests add to it. */
    public static final List<Faction> claims = new ArrayList<>();
}
