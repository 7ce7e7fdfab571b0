// Stand-in for the Bukkit API: an anvil (slots 0 and 1 input, 2 result) with its repair cost.
package org.bukkit.inventory;

public interface AnvilInventory extends Inventory {
    int getRepairCost();

    void setRepairCost(int levels);
}
