package me.jet315.minions.hooks.sellhooks;

import com.inventoryshop.api.InventoryShopAPI;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * InventoryShop (plugin "Shop"): the sell price of one item, times the amount.
 */
public class InventoryShopHook implements SellPluginHook {

    public float sellItem(Player player, ItemStack itemStack) {
        double price = InventoryShopAPI.getSellPrice(itemStack);
        if (price < 0) return -1;
        return (float) (price * itemStack.getAmount());
    }
}
