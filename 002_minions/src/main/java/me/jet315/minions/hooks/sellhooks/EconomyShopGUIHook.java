package me.jet315.minions.hooks.sellhooks;

import me.gypopo.economyshopgui.objects.ShopItem;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * EconomyShopGUI: the sell price of the shop item matching the stack, amount included. Its API
 * class has the same simple name as this one, so it is named in full.
 */
public class EconomyShopGUIHook implements SellPluginHook {

    public float sellItem(Player player, ItemStack itemStack) {
        ShopItem shopItem = me.gypopo.economyshopgui.api.EconomyShopGUIHook.getShopItem(itemStack);
        if (shopItem == null) return -1;
        return (float) me.gypopo.economyshopgui.api.EconomyShopGUIHook.getItemSellPrice(shopItem, itemStack);
    }
}
