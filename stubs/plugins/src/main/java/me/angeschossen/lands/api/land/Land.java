// Stand-in of the Lands plug-in for 002_minions.
package me.angeschossen.lands.api.land;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import me.angeschossen.lands.Lands;
import org.bukkit.Location;

public class Land {

    public final Location a;
    public final Location b;
    public final UUID owner;
    public final Set<UUID> members = new HashSet<>();

    /** A cuboid between two corners (blocks included) of owner; members are trusted. */
    public Land(Location a, Location b, UUID owner) {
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
    public static Land at(Location l) {
        for (Land c : Lands.claims) if (c.contains(l)) return c;
        return null;
    }
}
