// Stand-in for CraftBukkit: an anvil's inventory (0 and 1 input, 2 result) and repair cost.
package org.bukkit.craftbukkit.v1_20_R1.inventory;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.inventory.PrepareAnvilEvent;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class CraftInventoryAnvil extends CraftInventory implements AnvilInventory {
    private int repairCost;

    public CraftInventoryAnvil(InventoryHolder holder) {
        super(holder, InventoryType.ANVIL, null);
    }

    /** A change of an input slot makes the anvil of each viewer prepare its result. */
    @Override
    public void setItem(int index, ItemStack item) {
        super.setItem(index, item);
        if (index < 2) prepare();
    }

    /** No vanilla result here (cost 0): PrepareAnvilEvent decides what slot 2 shows. */
    private void prepare() {
        for (HumanEntity viewer : new ArrayList<>(getViewers())) {
            repairCost = 0;
            PrepareAnvilEvent event = new PrepareAnvilEvent(viewer.getOpenInventory(), null);
            Bukkit.getPluginManager().callEvent(event);
            super.setItem(2, event.getResult());
        }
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
