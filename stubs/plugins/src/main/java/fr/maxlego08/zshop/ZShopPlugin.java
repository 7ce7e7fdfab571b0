// Stand-in of the zShop plug-in for 002_minions.
package fr.maxlego08.zshop;

import fr.maxlego08.zshop.api.ShopManager;
import java.util.HashMap;
import java.util.Map;
import org.bukkit.Material;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;

public class ZShopPlugin extends JavaPlugin {
    /** Sell price of one item by material (absent = not sold here); tests set them. */
    public static final Map<Material, Double> prices = new HashMap<>();

    @Override
    public void onEnable() {
        getServer().getServicesManager().register(ShopManager.class, new ShopManager(), this, ServicePriority.Normal);
    }
}
