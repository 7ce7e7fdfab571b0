// Stand-in of the Bukkit API for the local test server: a chest or trapped chest (27 slots).
package org.bukkit.block;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public interface Chest extends BlockState, InventoryHolder {
    /** The chest block's live inventory. */
    @Override
    Inventory getInventory();

    Inventory getBlockInventory();
}
