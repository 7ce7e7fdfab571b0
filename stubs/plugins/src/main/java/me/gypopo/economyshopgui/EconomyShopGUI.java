// Stand-in of the EconomyShopGUI plug-in for 002_minions.
package me.gypopo.economyshopgui;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.Material;
import org.bukkit.plugin.java.JavaPlugin;

public class EconomyShopGUI extends JavaPlugin {
    /** Sell price of one item by material (absent = not sold here); tests set them. */
    public static final Map<Material, Double> prices = new HashMap<>();
}
