// Stand-in of the server's minecarts and boats for the local test server.
package org.bukkit.craftbukkit.v1_20_R1.entity;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Vehicle;

public class CraftVehicle extends CraftEntity implements Vehicle {
    public CraftVehicle(EntityType type, Location location) {
        super(type, location);
    }
}
