// Stand-in of the RoseStacker plug-in for 002_minions.
package dev.rosewood.rosestacker.api;

import dev.rosewood.rosestacker.RoseStacker;
import dev.rosewood.rosestacker.stack.StackedItem;
import org.bukkit.entity.Item;

public final class RoseStackerAPI {
    private static final RoseStackerAPI INSTANCE = new RoseStackerAPI();

    public static RoseStackerAPI getInstance() {
        return INSTANCE;
    }

    /** null for an item with no stack data. */
    public StackedItem getStackedItem(Item item) {
        return RoseStacker.items.containsKey(item.getUniqueId()) ? new StackedItem(item) : null;
    }
}
