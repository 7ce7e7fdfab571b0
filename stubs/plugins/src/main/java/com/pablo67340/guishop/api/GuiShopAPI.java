// Stand-in of the GUIShop plug-in for 002_minions.
package com.pablo67340.guishop.api;

import com.pablo67340.guishop.GUIShop;
import org.bukkit.inventory.ItemStack;

public final class GuiShopAPI {
    public static boolean canBeSold(ItemStack itemStack) {
        return GUIShop.prices.containsKey(itemStack.getType());
    }

    /** Sell price of quantity items. */
    public static double getSellPrice(ItemStack itemStack, int quantity) {
        return GUIShop.prices.get(itemStack.getType()) * quantity;
    }
}
