// Stand-in of the Essentials plug-in for 002_minions.
package com.earth2me.essentials;

import java.math.BigDecimal;
import org.bukkit.inventory.ItemStack;

public class Worth {
    /** Price of one item, null when it has none. */
    public BigDecimal getPrice(IEssentials ess, ItemStack itemStack) {
        Double price = Essentials.prices.get(itemStack.getType());
        return price == null ? null : BigDecimal.valueOf(price);
    }
}
