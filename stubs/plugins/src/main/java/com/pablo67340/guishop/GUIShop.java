// Stand-in of the GUIShop plug-in for 002_minions.
package com.pablo67340.guishop;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.Material;
import org.bukkit.plugin.java.JavaPlugin;

public class GUIShop extends JavaPlugin {
    /** Sell price of one item by material (absent = not sold here); tests set them. */
    public static final Map<Material, Double> prices = new HashMap<>();
}
