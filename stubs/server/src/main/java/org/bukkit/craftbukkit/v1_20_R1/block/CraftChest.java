// Stand-in of the server's chest state for the local test server: its inventory is the block's live one.
package org.bukkit.craftbukkit.v1_20_R1.block;

import org.bukkit.craftbukkit.v1_20_R1.CraftWorld;
import org.bukkit.block.Chest;
import org.bukkit.inventory.Inventory;

public class CraftChest extends CraftBlockState implements Chest {
    public CraftChest(CraftBlock block) {
        super(block);
    }

    @Override
    public Inventory getInventory() {
        return ((CraftWorld) block.getWorld()).getBlockInventory(block);
    }

    @Override
    public Inventory getBlockInventory() {
        return getInventory();
    }
}
