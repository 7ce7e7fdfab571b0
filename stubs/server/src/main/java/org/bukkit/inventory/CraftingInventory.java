// Stand-in for the Bukkit API: a crafting grid (0 result, then the matrix).
package org.bukkit.inventory;

public interface CraftingInventory extends Inventory {

    ItemStack[] getMatrix();

    void setResult(ItemStack newResult);
}
