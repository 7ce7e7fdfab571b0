// Stand-in of the ProtectionStones plug-in for 002_minions.
package dev.espi.protectionstones;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import org.bukkit.Location;

public class PSRegion {

    public final Location a;
    public final Location b;
    public final UUID owner;
    public final Set<UUID> members = new HashSet<>();

    /** A cuboid between two corners (blocks included) of owner; members are trusted. */
    public PSRegion(Location a, Location b, UUID owner) {
        this.a = a;
        this.b = b;
        this.owner = owner;
    }

    public boolean contains(Location l) {
        return a != null && Objects.equals(l.getWorld(), a.getWorld()) && in(l.getBlockX(), a.getBlockX(), b.getBlockX())
                && in(l.getBlockY(), a.getBlockY(), b.getBlockY()) && in(l.getBlockZ(), a.getBlockZ(), b.getBlockZ());
    }

    public boolean allows(UUID id) {
        return id.equals(owner) || members.contains(id);
    }

    private static boolean in(int v, int p, int q) {
        return v >= Math.min(p, q) && v <= Math.max(p, q);
    }

    /** The first of the plug-in's claims holding l, or null. */
    public static PSRegion at(Location l) {
        for (PSRegion c : ProtectionStones.claims) if (c.contains(l)) return c;
        return null;
    }

    /** null outside every region. */
    public static PSRegion fromLocation(Location location) {
        return at(location);
    }

    public boolean isOwner(UUID uuid) {
        return owner.equals(uuid);
    }

    public boolean isMember(UUID uuid) {
        return members.contains(uuid);
    }
}
