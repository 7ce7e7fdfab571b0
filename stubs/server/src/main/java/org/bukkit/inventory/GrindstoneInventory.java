// Stand-in for the Paper API: a grindstone (0 upper, 1 lower, 2 result).
package org.bukkit.inventory;

public interface GrindstoneInventory extends Inventory {
    ItemStack getUpperItem();

    ItemStack getLowerItem();

    ItemStack getResult();
}
