// Stand-in of the WorldGuard plug-in for 002_minions.
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.util.Location;

public final class BukkitAdapter {
    public static Location adapt(org.bukkit.Location location) {
        return new Location(location);
    }
}
