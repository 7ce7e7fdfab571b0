// Stand-in for the Bukkit API: what a player sees, a top inventory over their own; raw slots count top first.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

public abstract class InventoryView {
    public abstract Inventory getTopInventory();

    public abstract Inventory getBottomInventory();

    public abstract HumanEntity getPlayer();

    public abstract InventoryType getType();

    public abstract String getTitle();

    public ItemStack getItem(int slot) {
        Inventory inventory = getInventory(slot);
        return inventory == null ? null : inventory.getItem(convertSlot(slot));
    }

    public void setItem(int slot, ItemStack item) {
        Inventory inventory = getInventory(slot);
        if (inventory != null) inventory.setItem(convertSlot(slot), item);
    }

    private Inventory getInventory(int rawSlot) {
        // Every out-of-range slot gives null here; Bukkit returns null only for the outside and
        // cursor slots and throws for other out-of-range values.
        if (rawSlot < 0 || rawSlot >= countSlots()) {
            return null;
        }
        return rawSlot < getTopInventory().getSize() ? getTopInventory() : getBottomInventory();
    }

    /** The slot index inside its own inventory: the player's rows start with the main rows (9-35), then the hotbar (0-8). */
    public int convertSlot(int rawSlot) {
        int numInTop = getTopInventory().getSize();
        if (rawSlot < numInTop) {
            return rawSlot;
        }
        int slot = rawSlot - numInTop;
        if (getType() == InventoryType.CRAFTING) {
            if (slot < 4) {
                return 39 - slot;
            } else if (slot > 39) {
                return slot;
            }
            slot -= 4;
        }
        return slot >= 27 ? slot - 27 : slot + 9;
    }

    public InventoryType.SlotType getSlotType(int rawSlot) {
        if (rawSlot < 0) {
            return InventoryType.SlotType.OUTSIDE;
        }
        int numInTop = getTopInventory().getSize();
        if (rawSlot < numInTop) {
            switch (getType()) {
                case CRAFTING:
                case WORKBENCH:
                    return rawSlot == 0 ? InventoryType.SlotType.RESULT : InventoryType.SlotType.CRAFTING;
                case ANVIL:
                case GRINDSTONE:
                    return rawSlot == 2 ? InventoryType.SlotType.RESULT : InventoryType.SlotType.CRAFTING;
                case ENCHANTING:
                    return InventoryType.SlotType.CRAFTING;
                case FURNACE:
                    return rawSlot == 0 ? InventoryType.SlotType.CRAFTING : rawSlot == 1 ? InventoryType.SlotType.FUEL : InventoryType.SlotType.RESULT;
                default:
                    return InventoryType.SlotType.CONTAINER;
            }
        }
        int slot = convertSlot(rawSlot);
        if (slot >= 36 && slot <= 39) {
            return InventoryType.SlotType.ARMOR;
        }
        return slot < 9 ? InventoryType.SlotType.QUICKBAR : InventoryType.SlotType.CONTAINER;
    }

    private int countSlots() {
        // Uses fixed bottom sizes of 41 or 36; Bukkit instead adds the bottom inventory's own
        // size.
        int bottom = getType() == InventoryType.CRAFTING ? 41 : 36;
        return getTopInventory().getSize() + bottom;
    }
}
