// Stand-in of the CMI plug-in for 002_minions.
package com.Zrips.CMI.Modules.Worth;

import com.Zrips.CMI.CMI;
import org.bukkit.inventory.ItemStack;

public class WorthManager {
    /** null for an item with no worth. */
    public WorthItem getWorth(ItemStack itemStack) {
        Double price = CMI.prices.get(itemStack.getType());
        return price == null ? null : new WorthItem(price);
    }
}
