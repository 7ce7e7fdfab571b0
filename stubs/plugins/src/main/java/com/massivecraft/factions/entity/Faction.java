// Stand-in of the MassiveCraft Factions ("Factions") plug-in for 002_minions.
package com.massivecraft.factions.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import org.bukkit.Location;

public class Faction {

    public final Location a;
    public final Location b;
    public final UUID owner;
    public final Set<UUID> members = new HashSet<>();

    /** A cuboid between two corners (blocks included) of owner; members are trusted. */
    public Faction(Location a, Location b, UUID owner) {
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
    public static Faction at(Location l) {
        for (Faction c : MassiveFactions.claims) if (c.contains(l)) return c;
        return null;
    }

    public List<MPlayer> getMPlayers() {
        List<MPlayer> players = new ArrayList<>();
        players.add(new MPlayer(owner));
        for (UUID member : members) players.add(new MPlayer(member));
        return players;
    }
}
