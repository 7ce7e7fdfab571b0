// Stand-in of the ItemsAdder plug-in for 002_minions.
package dev.lone.itemsadder.api;

import dev.lone.itemsadder.ItemsAdder;
import org.bukkit.inventory.ItemStack;

public class CustomStack {
    private CustomStack() {
    }

    /** null for an item that is not a custom item. */
    public static CustomStack byItemStack(ItemStack itemStack) {
        for (ItemStack item : ItemsAdder.items) {
            if (item.isSimilar(itemStack)) return new CustomStack();
        }
        return null;
    }
}
