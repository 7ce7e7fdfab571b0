// Stand-in of the CMI plug-in for 002_minions.
package com.Zrips.CMI;

import com.Zrips.CMI.Modules.Worth.WorthManager;
import java.util.HashMap;
import java.util.Map;
import org.bukkit.Material;
import org.bukkit.plugin.java.JavaPlugin;

public class CMI extends JavaPlugin {
    /** Sell price of one item by material (absent = not sold here); tests set them. */
    public static final Map<Material, Double> prices = new HashMap<>();

    private static CMI instance;

    public CMI() {
        instance = this;
    }

    public static CMI getInstance() {
        return instance;
    }

    public WorthManager getWorthManager() {
        return new WorthManager();
    }
}
