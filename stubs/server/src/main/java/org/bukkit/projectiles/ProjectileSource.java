// Stand-in of the Bukkit API for the local test server: whatever can shoot a projectile.
package org.bukkit.projectiles;

public interface ProjectileSource {
}
