// Stand-in of the OneStopShop plug-in for 002_minions.
package com.onestopshop.api;

import com.onestopshop.OneStopShop;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public final class OneStopShopAPI {
    /** Sell price of one item, -1 when it is not sold. */
    public static double getSellPrice(Player player, ItemStack itemStack) {
        return OneStopShop.prices.getOrDefault(itemStack.getType(), -1D);
    }
}
