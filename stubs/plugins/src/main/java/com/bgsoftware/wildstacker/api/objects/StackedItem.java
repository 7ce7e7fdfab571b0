// Stand-in of the WildStacker plug-in for 002_minions.
package com.bgsoftware.wildstacker.api.objects;

import com.bgsoftware.wildstacker.WildStackerPlugin;
import com.bgsoftware.wildstacker.api.WildStackerAPI;
import org.bukkit.entity.Item;

public class StackedItem {
    private final Item item;

    public StackedItem(Item item) {
        this.item = item;
    }

    public int getStackAmount() {
        return WildStackerAPI.getItemAmount(item);
    }

    /**
     * updateName is ignored in this stub, and only the stored amount changes; WildStacker also
     * refreshes the item's name when it is true.
     */
    public void setStackAmount(int amount, boolean updateName) {
        WildStackerPlugin.items.put(item.getUniqueId(), amount);
    }
}
