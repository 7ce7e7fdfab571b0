// Stand-in of the Bukkit API for the local test server: an entity with health (mobs, players, armour stands).
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.projectiles.ProjectileSource;

public interface LivingEntity extends Entity, ProjectileSource {
    double getHealth();

    void setHealth(double health);

    double getMaxHealth();

    /** Fires EntityDamageEvent; when it is not cancelled the health drops, and at 0 the entity dies. */
    void damage(double amount);

    /** As damage(double) with EntityDamageByEntityEvent; a player source (or shooter) becomes the killer. */
    void damage(double amount, Entity source);

    Player getKiller();

    Location getEyeLocation();

    EntityEquipment getEquipment();
}
