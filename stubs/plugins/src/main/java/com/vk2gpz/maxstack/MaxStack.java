// Stand-in of the MaxStack plug-in for 002_minions.
package com.vk2gpz.maxstack;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import org.bukkit.entity.Item;
import org.bukkit.plugin.java.JavaPlugin;

public class MaxStack extends JavaPlugin {
    /** Stack amounts of dropped item entities by entity UUID; tests set and read them. */
    public static final Map<UUID, Integer> items = new HashMap<>();

    public static int getAmount(Item item) {
        return items.getOrDefault(item.getUniqueId(), item.getItemStack().getAmount());
    }

    public static void setAmount(Item item, int amount) {
        items.put(item.getUniqueId(), amount);
    }
}
