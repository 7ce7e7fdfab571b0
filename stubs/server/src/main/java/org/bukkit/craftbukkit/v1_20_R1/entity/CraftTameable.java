// Stand-in of the server's tameable mobs (wolf, cat, horse...) for the local test server.
package org.bukkit.craftbukkit.v1_20_R1.entity;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Tameable;

public class CraftTameable extends CraftLivingEntity implements Tameable {
    private boolean tamed;

    public CraftTameable(EntityType type, Location location) {
        super(type, location);
    }

    @Override
    public boolean isTamed() {
        return tamed;
    }

    @Override
    public void setTamed(boolean tame) {
        tamed = tame;
    }
}
