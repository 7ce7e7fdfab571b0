// Stand-in of the Essentials plug-in for 002_minions.
package com.earth2me.essentials;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.Material;
import org.bukkit.plugin.java.JavaPlugin;

public class Essentials extends JavaPlugin implements IEssentials {
    /** Sell price of one item by material (absent = not sold here); tests set them. */
    public static final Map<Material, Double> prices = new HashMap<>();

    public Worth getWorth() {
        return new Worth();
    }
}
