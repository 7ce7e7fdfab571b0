package me.jet315.minions.hooks.sellhooks;

import me.sat7.dynamicshop.DynaShopAPI;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * DynamicShop: the best price any of its shops pays for one item, times the amount.
 */
public class SSDynamicShop implements SellPluginHook {

    public float sellItem(Player player, ItemStack itemStack) {
        double best = -1;
        for (String shop : DynaShopAPI.getShops()) {
            best = Math.max(best, DynaShopAPI.getSellPrice(shop, itemStack));
        }
        if (best < 0) return -1;
        return (float) (best * itemStack.getAmount());
    }
}
