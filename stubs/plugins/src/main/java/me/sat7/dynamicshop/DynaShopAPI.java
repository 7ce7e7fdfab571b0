// Stand-in of the DynamicShop plug-in for 002_minions.
package me.sat7.dynamicshop;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.bukkit.inventory.ItemStack;

public final class DynaShopAPI {
    public static List<String> getShops() {
        return new ArrayList<>(DynamicShop.shops.keySet());
    }

    /** Price of one item in that shop, -1 when the shop does not trade it. */
    public static double getSellPrice(String shopName, ItemStack itemStack) {
        return DynamicShop.shops.getOrDefault(shopName, Map.of()).getOrDefault(itemStack.getType(), -1D);
    }
}
