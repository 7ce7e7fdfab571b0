// Stand-in of the SuperiorSkyblock2 plug-in for 002_minions.
package com.bgsoftware.superiorskyblock.api;

import com.bgsoftware.superiorskyblock.api.island.Island;
import com.bgsoftware.superiorskyblock.api.wrappers.SuperiorPlayer;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public final class SuperiorSkyblockAPI {
    /** null outside every island. */
    public static Island getIslandAt(Location location) {
        return Island.at(location);
    }

    /**
     * Each call makes a new wrapper in this stub, so two calls for one player give different
     * objects, whereas SuperiorSkyblock keeps one per player.
     */
    public static SuperiorPlayer getPlayer(Player player) {
        return new SuperiorPlayer(player.getUniqueId());
    }

    public static SuperiorSkyblock getSuperiorSkyblock() {
        return (SuperiorSkyblock) Bukkit.getPluginManager().getPlugin("SuperiorSkyblock2");
    }
}
