package me.jet315.minions.hooks.sellhooks;

import com.pablo67340.guishop.api.GuiShopAPI;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * GUIShop: the sell price of the whole stack when the shop buys the item.
 */
public class GUIShopHook implements SellPluginHook {

    public float sellItem(Player player, ItemStack itemStack) {
        if (!GuiShopAPI.canBeSold(itemStack)) return -1;
        return (float) GuiShopAPI.getSellPrice(itemStack, itemStack.getAmount());
    }
}
