// Stand-in of the IridiumSkyblock plug-in for 002_minions.
package com.iridium.iridiumskyblock.database;

import com.iridium.iridiumskyblock.IridiumSkyblock;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import org.bukkit.Location;

public class Island {

    public final Location center;
    public final int size;
    public final UUID owner;
    public final Set<UUID> members = new HashSet<>();

    /** A square island of size blocks around center (all heights) of owner; members are its team. */
    public Island(Location center, int size, UUID owner) {
        this.center = center;
        this.size = size;
        this.owner = owner;
    }

    public boolean contains(Location l) {
        return Objects.equals(l.getWorld(), center.getWorld()) && Math.abs(l.getBlockX() - center.getBlockX()) <= size / 2
                && Math.abs(l.getBlockZ() - center.getBlockZ()) <= size / 2;
    }

    public boolean allows(UUID id) {
        return id.equals(owner) || members.contains(id);
    }

    /** The first of the plug-in's islands holding l, or null. */
    public static Island at(Location l) {
        for (Island c : IridiumSkyblock.islands) if (c.contains(l)) return c;
        return null;
    }
}
