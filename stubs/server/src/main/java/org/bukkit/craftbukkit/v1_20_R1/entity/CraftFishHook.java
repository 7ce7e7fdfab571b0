// Stand-in of the server's fishing bobber for the local test server.
package org.bukkit.craftbukkit.v1_20_R1.entity;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FishHook;

public class CraftFishHook extends CraftProjectile implements FishHook {
    public CraftFishHook(Location location) {
        super(EntityType.FISHING_HOOK, location);
    }
}
