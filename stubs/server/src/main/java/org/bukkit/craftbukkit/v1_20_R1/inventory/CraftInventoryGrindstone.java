// Stand-in for CraftBukkit: a grindstone's inventory (0 upper, 1 lower, 2 result).
package org.bukkit.craftbukkit.v1_20_R1.inventory;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.GrindstoneInventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class CraftInventoryGrindstone extends CraftInventory implements GrindstoneInventory {
    public CraftInventoryGrindstone(InventoryHolder holder) {
        super(holder, InventoryType.GRINDSTONE, null);
    }

    @Override
    public ItemStack getUpperItem() {
        return getItem(0);
    }

    @Override
    public ItemStack getLowerItem() {
        return getItem(1);
    }

    @Override
    public ItemStack getResult() {
        return getItem(2);
    }
}
