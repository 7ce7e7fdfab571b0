// Stand-in for CraftBukkit: an anvil's inventory (0 and 1 input, 2 result) and repair cost.
package org.bukkit.craftbukkit.v1_20_R1.inventory;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.InventoryHolder;

public class CraftInventoryAnvil extends CraftInventory implements AnvilInventory {
    private int repairCost;

    public CraftInventoryAnvil(InventoryHolder holder) {
        super(holder, InventoryType.ANVIL, null);
    }

    @Override
    public int getRepairCost() {
        return repairCost;
    }

    @Override
    public void setRepairCost(int levels) {
        this.repairCost = levels;
    }
}
