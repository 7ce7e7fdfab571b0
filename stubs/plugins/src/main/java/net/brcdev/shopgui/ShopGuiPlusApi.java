// Stand-in of the ShopGUIPlus plug-in for 002_minions.
package net.brcdev.shopgui;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public final class ShopGuiPlusApi {
    /** Sell price of the whole stack for the player, -1 when it cannot be sold. */
    public static double getItemStackPriceSell(Player player, ItemStack itemStack) {
        Double price = ShopGuiPlugin.prices.get(itemStack.getType());
        return price == null ? -1 : price * itemStack.getAmount();
    }
}
