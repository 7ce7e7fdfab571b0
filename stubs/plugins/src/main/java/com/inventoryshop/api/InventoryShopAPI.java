// Stand-in of the InventoryShop ("Shop") plug-in for 002_minions.
package com.inventoryshop.api;

import com.inventoryshop.InventoryShop;
import org.bukkit.inventory.ItemStack;

public final class InventoryShopAPI {
    /** Sell price of one item, -1 when it is not sold. */
    public static double getSellPrice(ItemStack itemStack) {
        return InventoryShop.prices.getOrDefault(itemStack.getType(), -1D);
    }
}
