// Stand-in of the Bukkit API for the local test server: a player-like entity with an inventory.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public interface HumanEntity extends LivingEntity, InventoryHolder {
    @Override
    PlayerInventory getInventory();

    ItemStack getItemInHand();

    void setItemInHand(ItemStack item);

    GameMode getGameMode();

    void setGameMode(GameMode mode);

    /** Opens the inventory (closing the open one first); null when InventoryOpenEvent is cancelled. */
    InventoryView openInventory(Inventory inventory);

    InventoryView getOpenInventory();

    void closeInventory();

    /** The stack on the cursor of the open view; an AIR stack when none. */
    ItemStack getItemOnCursor();

    void setItemOnCursor(ItemStack item);
}
