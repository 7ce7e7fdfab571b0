// Stand-in of the IslandWorld plug-in for 002_minions.
package pl.islandworld.entity;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import org.bukkit.Location;
import pl.islandworld.IslandWorld;

public class SimpleIsland {

    public final Location center;
    public final int size;
    public final UUID owner;
    public final Set<UUID> members = new HashSet<>();

    /** A square island of size blocks around center (all heights) of owner; members are its team. */
    public SimpleIsland(Location center, int size, UUID owner) {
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
    public static SimpleIsland at(Location l) {
        for (SimpleIsland c : IslandWorld.islands) if (c.contains(l)) return c;
        return null;
    }
}
