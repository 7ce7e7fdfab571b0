/*
 * Prices a stack for the Seller minion from the worth list of the Essentials plugin, returning -1
 * when that list has no price for the item.
 */
package me.jet315.minions.hooks.sellhooks;

import com.earth2me.essentials.IEssentials;

import java.math.BigDecimal;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Essentials (or EssentialsX): the item's worth (per item) times the amount.
 */
public class EssentialsHook implements SellPluginHook {

    public float sellItem(Player player, ItemStack itemStack) {
        IEssentials essentials = (IEssentials) Bukkit.getPluginManager().getPlugin("Essentials");
        // The plugin is looked up under the name Essentials first and under EssentialsX only when
        // the first lookup finds nothing.
        if (essentials == null) essentials = (IEssentials) Bukkit.getPluginManager().getPlugin("EssentialsX");
        BigDecimal price = essentials.getWorth().getPrice(essentials, itemStack);
        if (price == null) return -1;
        // The BigDecimal is narrowed to float before multiplying, so a worth of 0.5 for 64 items
        // gives 32.
        return price.floatValue() * itemStack.getAmount();
    }
}
