// Stand-in of the WorldGuard plug-in for 002_minions.
package com.sk89q.worldedit.util;

public class Location {
    private final org.bukkit.Location location;

    public Location(org.bukkit.Location location) {
        this.location = location;
    }

    /** The Bukkit location this one was adapted from (stand-in only). */
    public org.bukkit.Location bukkit() {
        return location;
    }
}
