// Stand-in of the EconomyShopGUI plug-in for 002_minions.
package me.gypopo.economyshopgui.api;

import me.gypopo.economyshopgui.EconomyShopGUI;
import me.gypopo.economyshopgui.objects.ShopItem;
import org.bukkit.inventory.ItemStack;

public final class EconomyShopGUIHook {
    /** null for an item no shop section sells. */
    public static ShopItem getShopItem(ItemStack itemStack) {
        Double price = EconomyShopGUI.prices.get(itemStack.getType());
        return price == null ? null : new ShopItem(price);
    }

    /** Sell price of the item stack, its amount included. */
    public static double getItemSellPrice(ShopItem shopItem, ItemStack itemStack) {
        return shopItem.price() * itemStack.getAmount();
    }
}
