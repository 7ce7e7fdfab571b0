package me.jet315.minions.hooks.sellhooks;

import com.onestopshop.api.OneStopShopAPI;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * OneStopShop: the player's sell price for one item, times the amount.
 */
public class OneStopShopHook implements SellPluginHook {

    public float sellItem(Player player, ItemStack itemStack) {
        double price = OneStopShopAPI.getSellPrice(player, itemStack);
        if (price < 0) return -1;
        return (float) (price * itemStack.getAmount());
    }
}
