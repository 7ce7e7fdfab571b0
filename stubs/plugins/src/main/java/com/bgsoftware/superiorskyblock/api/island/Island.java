// Stand-in of the SuperiorSkyblock2 plug-in for 002_minions.
package com.bgsoftware.superiorskyblock.api.island;

import com.bgsoftware.superiorskyblock.SuperiorSkyblockPlugin;
import com.bgsoftware.superiorskyblock.api.key.Key;
import com.bgsoftware.superiorskyblock.api.wrappers.SuperiorPlayer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import org.bukkit.Location;

public class Island {
    /** Counted blocks of the island by key (material name); tests set and read them. */
    public final Map<String, Integer> blockCounts = new HashMap<>();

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
        for (Island c : SuperiorSkyblockPlugin.islands) if (c.contains(l)) return c;
        return null;
    }

    /** The owner and members hold every privilege. */
    public boolean hasPermission(SuperiorPlayer player, IslandPrivilege privilege) {
        return allows(player.getUniqueId());
    }

    public SuperiorPlayer getOwner() {
        return new SuperiorPlayer(owner);
    }

    public void handleBlockBreak(Key key, int amount) {
        blockCounts.merge(key.toString(), -amount, Integer::sum);
    }
}
