// Stand-in of the GriefPrevention plug-in for 002_minions.
package me.ryanhamshire.GriefPrevention;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class GriefPrevention extends JavaPlugin {
    /** Claims of every world; tests add to it. */
    public static final List<Claim> claims = new ArrayList<>();
    public static GriefPrevention instance;

    public GriefPrevention() {
        instance = this;
    }

    /** null when player may build at location, else the reason. */
    public String allowBuild(Player player, Location location) {
        Claim claim = Claim.at(location);
        if (claim == null || claim.allows(player.getUniqueId())) return null;
        return "You don't have permission to build here.";
    }
}
