// Stand-in for CraftBukkit: a player's view of a top inventory over their own inventory, with the cursor stack.
package org.bukkit.craftbukkit.v1_20_R1.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class CraftInventoryView extends InventoryView {
    private final HumanEntity player;
    private final Inventory top;

    public CraftInventoryView(HumanEntity player, Inventory top) {
        this.player = player;
        this.top = top;
        // CraftBukkit's view constructor leaves the viewer list alone; this stub adds the player
        // to the top inventory's viewers.
        if (!top.getViewers().contains(player)) {
            top.getViewers().add(player);
        }
    }

    @Override
    public Inventory getTopInventory() {
        return top;
    }

    @Override
    public Inventory getBottomInventory() {
        return player.getInventory();
    }

    @Override
    public HumanEntity getPlayer() {
        return player;
    }

    @Override
    public InventoryType getType() {
        return top.getType();
    }

    @Override
    public String getTitle() {
        return top instanceof CraftInventory ? ((CraftInventory) top).getTitle() : top.getType().getDefaultTitle();
    }
}
