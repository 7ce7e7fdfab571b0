// Stand-in of the Bukkit API for the local test server: an entity in a world.
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.Nameable;
import org.bukkit.World;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.metadata.Metadatable;

public interface Entity extends Metadatable, Nameable {
    Location getLocation();

    World getWorld();

    UUID getUniqueId();

    EntityType getType();

    String getName();

    boolean isCustomNameVisible();

    void setCustomNameVisible(boolean flag);

    boolean hasGravity();

    void setGravity(boolean gravity);

    boolean teleport(Location location);

    List<Entity> getNearbyEntities(double x, double y, double z);

    int getFireTicks();

    void setFireTicks(int ticks);

    EntityDamageEvent getLastDamageCause();

    void setLastDamageCause(EntityDamageEvent event);

    List<Entity> getPassengers();

    /** Fires VehicleEnterEvent when this entity is a vehicle; false when it is cancelled. */
    boolean addPassenger(Entity passenger);

    void remove();

    boolean isValid();

    boolean isDead();
}
