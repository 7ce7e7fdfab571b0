// Stand-in of the Drop2InventoryPlus plug-in for 002_minions.
package de.jeff_media.drop2inventory;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public final class Drop2InventoryAPI {
    /** Gives the item to the player; what does not fit is dropped at location. */
    public static void addOrDrop(Player player, ItemStack itemStack, Location location) {
        for (ItemStack left : player.getInventory().addItem(itemStack.clone()).values()) {
            location.getWorld().dropItem(location, left);
        }
    }
}
