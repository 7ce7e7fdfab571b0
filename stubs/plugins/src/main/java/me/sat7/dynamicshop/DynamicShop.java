// Stand-in of the DynamicShop plug-in for 002_minions.
package me.sat7.dynamicshop;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.Material;
import org.bukkit.plugin.java.JavaPlugin;

public class DynamicShop extends JavaPlugin {
    /** Shops by name, each a sell price of one item by material; tests set them. */
    public static final Map<String, Map<Material, Double>> shops = new HashMap<>();
}
