// Stand-in of the zShop plug-in for 002_minions.
package fr.maxlego08.zshop.api.buttons;

import org.bukkit.entity.Player;

public class ItemButton {
    private final double price;

    public ItemButton(double price) {
        this.price = price;
    }

    /** Sell price of amount items. */
    public double getSellPrice(Player player, int amount) {
        return price * amount;
    }
}
