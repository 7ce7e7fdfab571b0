// Stand-in of the Bukkit API for the local test server: a fishing bobber.
package org.bukkit.entity;

public interface FishHook extends Projectile {
}
