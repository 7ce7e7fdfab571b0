// Stand-in of the Residence plug-in for 002_minions.
package com.bekvon.bukkit.residence;

import com.bekvon.bukkit.residence.protection.ClaimedResidence;
import com.bekvon.bukkit.residence.protection.FlagPermissions;
import java.util.ArrayList;
import java.util.List;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Residence extends JavaPlugin {
    /** Residences of every world; tests add to it. */
    public static final List<ClaimedResidence> claims = new ArrayList<>();
    private static Residence instance;

    public Residence() {
        instance = this;
    }

    public static Residence getInstance() {
        return instance;
    }

    public JavaPlugin getPlugin() {
        return this;
    }

    /**
     * The player argument is ignored in this stub, and the answer depends only on which claim
     * holds the location; Residence also weighs the player's own permissions.
     */
    public FlagPermissions getPermsByLocForPlayer(Location location, Player player) {
        return new FlagPermissions(ClaimedResidence.at(location));
    }
}
