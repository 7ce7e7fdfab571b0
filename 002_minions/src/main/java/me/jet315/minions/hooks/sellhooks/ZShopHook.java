/*
 * Prices a stack for the Seller minion through the ShopManager that zShop registers with Bukkit's
 * services manager, returning -1 when there is no service or no button for the item.
 */
package me.jet315.minions.hooks.sellhooks;

import fr.maxlego08.zshop.api.ShopManager;
import fr.maxlego08.zshop.api.buttons.ItemButton;

import java.util.Optional;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.RegisteredServiceProvider;

/**
 * zShop: its ShopManager service finds the item's button, which prices the whole amount.
 */
public class ZShopHook implements SellPluginHook {

    public float sellItem(Player player, ItemStack itemStack) {
        RegisteredServiceProvider<ShopManager> service = Bukkit.getServicesManager().getRegistration(ShopManager.class);
        // With no provider registered for ShopManager there is nothing to ask, so the item is
        // treated as unpriced.
        if (service == null) return -1;
        Optional<ItemButton> button = service.getProvider().getItemButton(itemStack);
        if (!button.isPresent()) return -1;
        // The stack size goes to the button, so the button prices the whole stack and no
        // multiplication is done here.
        return (float) button.get().getSellPrice(player, itemStack.getAmount());
    }
}
