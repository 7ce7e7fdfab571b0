// Stand-in of the skills plug-in: converts between server objects and the plug-in's own.
package io.lumine.mythic.bukkit;

import io.lumine.mythic.api.adapters.AbstractEntity;
import io.lumine.mythic.api.adapters.AbstractLocation;
import io.lumine.mythic.api.adapters.AbstractPlayer;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public final class BukkitAdapter {

    private BukkitAdapter() {
    }

    public static AbstractPlayer adapt(Player player) {
        return player == null ? null : new AbstractPlayer(player);
    }

    public static AbstractEntity adapt(Entity entity) {
        if (entity instanceof Player) return new AbstractPlayer((Player) entity);
        return entity == null ? null : new AbstractEntity(entity);
    }

    public static AbstractLocation adapt(Location location) {
        return location == null ? null : new AbstractLocation(location);
    }

    public static Location adapt(AbstractLocation location) {
        return location == null ? null : location.toBukkit();
    }
}
