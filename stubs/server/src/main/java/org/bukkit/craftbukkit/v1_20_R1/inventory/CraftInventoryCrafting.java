// Stand-in for CraftBukkit: a crafting grid (0 result, then the matrix: 4 slots for a player, 9 for a workbench).
package org.bukkit.craftbukkit.v1_20_R1.inventory;

import java.util.Arrays;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class CraftInventoryCrafting extends CraftInventory implements CraftingInventory {
    public CraftInventoryCrafting(InventoryHolder holder, InventoryType type) {
        super(holder, type, null);
    }

    @Override
    public ItemStack[] getMatrix() {
        return Arrays.copyOfRange(getContents(), 1, getSize());
    }

    @Override
    public void setResult(ItemStack newResult) {
        setItem(0, newResult);
    }
}
