package me.jet315.minions.hooks.sellhooks;

import net.brcdev.shopgui.ShopGuiPlusApi;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * ShopGUIPlus: the player's sell price of the whole stack (-1 when it cannot be sold).
 */
public class ShopGUIPlusHook implements SellPluginHook {

    public float sellItem(Player player, ItemStack itemStack) {
        return (float) ShopGuiPlusApi.getItemStackPriceSell(player, itemStack);
    }
}
