// Stand-in of the QuickShop plug-in for 002_minions.
package org.maxgamer.quickshop.api.shop;

import org.bukkit.inventory.ItemStack;
import org.maxgamer.quickshop.QuickShop;

public abstract class AbstractDisplayItem {
    /**
     * Matches listed stacks; QuickShop checks a guard marker on the item.
     */
    public static boolean checkIsGuardItemStack(ItemStack itemStack) {
        for (ItemStack item : QuickShop.displayItems) {
            if (item.isSimilar(itemStack)) return true;
        }
        return false;
    }
}
