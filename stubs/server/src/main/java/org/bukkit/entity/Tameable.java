// Stand-in of the Bukkit API for the local test server: a mob that can be tamed (pets).
package org.bukkit.entity;

public interface Tameable extends LivingEntity {
    boolean isTamed();

    void setTamed(boolean tame);
}
