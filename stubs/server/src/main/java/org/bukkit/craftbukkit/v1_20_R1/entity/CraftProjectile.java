// Stand-in of the server's projectiles (arrows) for the local test server.
package org.bukkit.craftbukkit.v1_20_R1.entity;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Projectile;
import org.bukkit.projectiles.ProjectileSource;

/**
 * The shooter is a plain field, null until setShooter is called.
 */
public class CraftProjectile extends CraftEntity implements Projectile {
    private ProjectileSource shooter;

    public CraftProjectile(EntityType type, Location location) {
        super(type, location);
    }

    @Override
    public ProjectileSource getShooter() {
        return shooter;
    }

    @Override
    public void setShooter(ProjectileSource source) {
        shooter = source;
    }
}
