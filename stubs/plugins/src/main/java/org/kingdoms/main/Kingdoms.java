// Stand-in of the KingdomsX ("Kingdoms") plug-in for 002_minions.
package org.kingdoms.main;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.plugin.java.JavaPlugin;
import org.kingdoms.constants.group.Kingdom;

public class Kingdoms extends JavaPlugin {
    /** Kingdom land of every world; tests add to it. */
    public static final List<Kingdom> claims = new ArrayList<>();
}
