// Stand-in of the GriefDefender plug-in for 002_minions.
package com.griefdefender.api.claim;

import com.griefdefender.GriefDefenderPlugin;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import org.bukkit.Location;

public class Claim {

    public final Location a;
    public final Location b;
    public final UUID owner;
    public final Set<UUID> members = new HashSet<>();

    /** A cuboid between two corners (blocks included) of owner; members are trusted. */
    public Claim(Location a, Location b, UUID owner) {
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
    public static Claim at(Location l) {
        for (Claim c : GriefDefenderPlugin.claims) if (c.contains(l)) return c;
        return null;
    }

    /** The wilderness claim has no corners and no owner. */
    public boolean isWilderness() {
        return a == null;
    }

    public UUID getOwnerUniqueId() {
        return owner;
    }

    /** Members hold builder trust (and so every lower one). */
    public boolean isUserTrusted(UUID uuid, TrustType type) {
        return members.contains(uuid);
    }
}
