// Stand-in of the zShop plug-in for 002_minions.
package fr.maxlego08.zshop.api;

import fr.maxlego08.zshop.ZShopPlugin;
import fr.maxlego08.zshop.api.buttons.ItemButton;
import java.util.Optional;
import org.bukkit.inventory.ItemStack;

public class ShopManager {
    public Optional<ItemButton> getItemButton(ItemStack itemStack) {
        Double price = ZShopPlugin.prices.get(itemStack.getType());
        return price == null ? Optional.empty() : Optional.of(new ItemButton(price));
    }
}
