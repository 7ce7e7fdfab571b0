// Stand-in of the GriefDefender plug-in for 002_minions.
package com.griefdefender;

import com.griefdefender.api.claim.Claim;
import java.util.ArrayList;
import java.util.List;
import org.bukkit.plugin.java.JavaPlugin;

public class GriefDefenderPlugin extends JavaPlugin {
    /** Claims of every world; tests add to it. */
    public static final List<Claim> claims = new ArrayList<>();
}
