package me.jet315.minions.hooks.sellhooks;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * A shop plugin that prices items for the Seller minion. It only prices; paying is left to the
 * caller.
 */
public interface SellPluginHook {

    /**
     * The sale value of the whole stack for the player, or -1 when the shop gives no price.
     */
    float sellItem(Player player, ItemStack itemStack);
}
