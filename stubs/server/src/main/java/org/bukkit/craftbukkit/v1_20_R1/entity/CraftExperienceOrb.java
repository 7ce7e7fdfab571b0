// Stand-in of the server's experience orb for the local test server.
package org.bukkit.craftbukkit.v1_20_R1.entity;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ExperienceOrb;

/**
 * Holds experience in a plain field that starts at 0.
 */
public class CraftExperienceOrb extends CraftEntity implements ExperienceOrb {
    private int experience;

    public CraftExperienceOrb(Location location) {
        super(EntityType.EXPERIENCE_ORB, location);
    }

    @Override
    public int getExperience() {
        return experience;
    }

    @Override
    public void setExperience(int value) {
        experience = value;
    }
}
