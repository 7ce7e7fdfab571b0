// Stand-in of the WildStacker plug-in for 002_minions.
package com.bgsoftware.wildstacker.api;

import com.bgsoftware.wildstacker.WildStackerPlugin;
import com.bgsoftware.wildstacker.api.objects.StackedItem;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;

public final class WildStackerAPI {
    public static int getItemAmount(Item item) {
        return WildStackerPlugin.items.getOrDefault(item.getUniqueId(), item.getItemStack().getAmount());
    }

    public static StackedItem getStackedItem(Item item) {
        return new StackedItem(item);
    }

    public static int getEntityAmount(LivingEntity entity) {
        return WildStackerPlugin.entities.getOrDefault(entity.getUniqueId(), 1);
    }
}
