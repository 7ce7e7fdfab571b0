// Stand-in of the Oraxen plug-in for 002_minions.
package io.th0rgal.oraxen.utils.drops;

import org.bukkit.inventory.ItemStack;

public class Loot {
    private final ItemStack itemStack;

    public Loot(ItemStack itemStack) {
        this.itemStack = itemStack;
    }

    public ItemStack getItemStack() {
        return itemStack.clone();
    }
}
