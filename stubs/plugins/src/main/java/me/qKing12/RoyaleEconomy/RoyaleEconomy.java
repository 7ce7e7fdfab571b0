// Stand-in of the RoyaleEconomy plug-in for 002_minions.
package me.qKing12.RoyaleEconomy;

import java.util.HashMap;
import java.util.Map;
import me.qKing12.RoyaleEconomy.API.APIHandler;
import org.bukkit.Material;
import org.bukkit.plugin.java.JavaPlugin;

public class RoyaleEconomy extends JavaPlugin {
    /** Sell price of one item by material (absent = not sold here); tests set them. */
    public static final Map<Material, Double> prices = new HashMap<>();
    public static final APIHandler apiHandler = new APIHandler();
}
