// Stand-in of the ProtectionStones plug-in for 002_minions.
package dev.espi.protectionstones;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.plugin.java.JavaPlugin;

public class ProtectionStones extends JavaPlugin {
    /** Regions of every world; tests add to it. */
    public static final List<PSRegion> claims = new ArrayList<>();
}
