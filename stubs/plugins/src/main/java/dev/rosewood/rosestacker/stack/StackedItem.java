// Stand-in of the RoseStacker plug-in for 002_minions.
package dev.rosewood.rosestacker.stack;

import dev.rosewood.rosestacker.RoseStacker;
import org.bukkit.entity.Item;

public class StackedItem {
    private final Item item;

    public StackedItem(Item item) {
        this.item = item;
    }

    public int getStackSize() {
        return RoseStacker.items.get(item.getUniqueId());
    }

    public void setStackSize(int size) {
        RoseStacker.items.put(item.getUniqueId(), size);
    }

    /** Refreshes the stack's name tag; the stand-in shows none. */
    public void updateItem() {
    }
}
