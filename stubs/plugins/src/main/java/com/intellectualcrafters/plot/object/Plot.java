// Stand-in of the PlotSquared plug-in for 002_minions.
package com.intellectualcrafters.plot.object;

import com.intellectualcrafters.plot.PlotSquaredPlugin;
import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import org.bukkit.Location;

public class Plot {

    public final Location a;
    public final Location b;
    public final UUID owner;
    public final Set<UUID> members = new HashSet<>();

    /** A cuboid between two corners (blocks included) of owner; members are trusted. */
    public Plot(Location a, Location b, UUID owner) {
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
    public static Plot at(Location l) {
        for (Plot c : PlotSquaredPlugin.claims) if (c.contains(l)) return c;
        return null;
    }

    public Set<UUID> getOwners() {
        return Collections.singleton(owner);
    }

    public Set<UUID> getTrusted() {
        return members;
    }
}
