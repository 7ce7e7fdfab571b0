// Stand-in of the ShopGUIPlus plug-in for 002_minions.
package net.brcdev.shopgui;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.Material;
import org.bukkit.plugin.java.JavaPlugin;

public class ShopGuiPlugin extends JavaPlugin {
    /** Sell price of one item by material (absent = not sold here); tests set them. */
    public static final Map<Material, Double> prices = new HashMap<>();
}
