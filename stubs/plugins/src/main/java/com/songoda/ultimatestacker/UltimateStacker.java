// Stand-in of the UltimateStacker plug-in for 002_minions.
package com.songoda.ultimatestacker;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import org.bukkit.entity.Item;
import org.bukkit.plugin.java.JavaPlugin;

public class UltimateStacker extends JavaPlugin {
    /** Custom stack amounts of dropped item entities by entity UUID (absent = none); tests set and read them. */
    public static final Map<UUID, Integer> items = new HashMap<>();

    public static boolean hasCustomAmount(Item item) {
        return items.containsKey(item.getUniqueId());
    }

    public static int getActualItemAmount(Item item) {
        return items.getOrDefault(item.getUniqueId(), item.getItemStack().getAmount());
    }

    public static void updateItemAmount(Item item, int amount) {
        items.put(item.getUniqueId(), amount);
    }
}
