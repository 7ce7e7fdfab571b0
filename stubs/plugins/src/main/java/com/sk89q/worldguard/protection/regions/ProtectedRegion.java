// Stand-in of the WorldGuard plug-in for 002_minions.
package com.sk89q.worldguard.protection.regions;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import org.bukkit.Location;

public class ProtectedRegion {
    public final Location a;
    public final Location b;
    public final UUID owner;
    public final Set<UUID> members = new HashSet<>();

    /** A cuboid between two corners (blocks included), owned by owner. */
    public ProtectedRegion(Location a, Location b, UUID owner) {
        this.a = a;
        this.b = b;
        this.owner = owner;
    }

    /**
     * Also checks the world, since real WorldGuard regions carry no world and are kept per world
     * instead.
     */
    boolean contains(Location l) {
        return Objects.equals(l.getWorld(), a.getWorld()) && in(l.getBlockX(), a.getBlockX(), b.getBlockX())
                && in(l.getBlockY(), a.getBlockY(), b.getBlockY()) && in(l.getBlockZ(), a.getBlockZ(), b.getBlockZ());
    }

    boolean isMember(UUID id) {
        return owner.equals(id) || members.contains(id);
    }

    private static boolean in(int v, int p, int q) {
        return v >= Math.min(p, q) && v <= Math.max(p, q);
    }
}
