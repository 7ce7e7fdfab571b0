// Stand-in of the FabledSkyBlock plug-in for 002_minions.
package com.songoda.skyblock.island;

import java.util.HashMap;
import java.util.Map;

public class IslandLevel {
    /** Counted blocks by material name; tests set and read them. */
    public final Map<String, Long> materials = new HashMap<>();

    public long getMaterialAmount(String material) {
        return materials.getOrDefault(material, 0L);
    }

    public boolean hasMaterial(String material) {
        return materials.containsKey(material);
    }

    public void setMaterialAmount(String material, long amount) {
        materials.put(material, amount);
    }
}
