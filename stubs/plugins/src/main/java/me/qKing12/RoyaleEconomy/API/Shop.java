// Stand-in of the RoyaleEconomy plug-in for 002_minions.
package me.qKing12.RoyaleEconomy.API;

import me.qKing12.RoyaleEconomy.RoyaleEconomy;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Shop {
    /** Sell price of one item, -1 when it is not sold. */
    public double getSellPrice(Player player, ItemStack itemStack) {
        return RoyaleEconomy.prices.getOrDefault(itemStack.getType(), -1D);
    }
}
