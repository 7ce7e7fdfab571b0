// Stand-in of the MiniaturePets plug-in for 002_minions.
package com.kirelcodes.miniaturepets;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import org.bukkit.entity.LivingEntity;
import org.bukkit.plugin.java.JavaPlugin;

public class MiniaturePets extends JavaPlugin {
    /** UUIDs of the entities that are pets; tests add to it. */
    public static final Set<UUID> pets = new HashSet<>();

    private static MiniaturePets instance;

    public MiniaturePets() {
        instance = this;
    }

    public static MiniaturePets getInstance() {
        return instance;
    }

    public static boolean isPet(LivingEntity entity) {
        return pets.contains(entity.getUniqueId());
    }
}
