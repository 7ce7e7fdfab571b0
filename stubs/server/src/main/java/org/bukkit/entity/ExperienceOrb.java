// Stand-in of the Bukkit API for the local test server: an experience orb.
package org.bukkit.entity;

public interface ExperienceOrb extends Entity {
    int getExperience();

    void setExperience(int value);
}
