/*
 * Prices a stack for the Seller minion from CMI's worth manager, returning -1 when CMI has no
 * worth entry for the item.
 */
package me.jet315.minions.hooks.sellhooks;

import com.Zrips.CMI.CMI;
import com.Zrips.CMI.Modules.Worth.WorthItem;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * CMI: the item's worth (per item) times the amount.
 */
public class CMIHook implements SellPluginHook {

    public float sellItem(Player player, ItemStack itemStack) {
        WorthItem worth = CMI.getInstance().getWorthManager().getWorth(itemStack);
        if (worth == null) return -1;
        // The per-item sell price is multiplied by the stack size, so a price of 2.5 for 10 items
        // gives 25.
        return (float) (worth.getSellPrice() * itemStack.getAmount());
    }
}
