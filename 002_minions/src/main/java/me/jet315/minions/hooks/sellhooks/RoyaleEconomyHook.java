package me.jet315.minions.hooks.sellhooks;

import me.qKing12.RoyaleEconomy.RoyaleEconomy;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * RoyaleEconomy: its shop's sell price of one item for the player, times the amount.
 */
public class RoyaleEconomyHook implements SellPluginHook {

    public float sellItem(Player player, ItemStack itemStack) {
        double price = RoyaleEconomy.apiHandler.shop.getSellPrice(player, itemStack);
        if (price < 0) return -1;
        return (float) (price * itemStack.getAmount());
    }
}
