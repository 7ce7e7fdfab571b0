// Stand-in of the Stacker plug-in for 002_minions.
package com.github.stopshopmc.stacker;

import com.github.stopshopmc.stacker.api.manager.IItemStackManager;
import com.github.stopshopmc.stacker.api.plugin.IStackerPlugin;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import org.bukkit.entity.Item;
import org.bukkit.plugin.java.JavaPlugin;

public class StackerPlugin extends JavaPlugin implements IStackerPlugin {
    /** Stack amounts of dropped item entities by entity UUID; tests set and read them. */
    public static final Map<UUID, Integer> items = new HashMap<>();

    public IItemStackManager getItemStackManager() {
        return new IItemStackManager() {
            public int getStackSize(Item item) {
                return items.getOrDefault(item.getUniqueId(), item.getItemStack().getAmount());
            }

            public void setStackSize(Item item, int size) {
                items.put(item.getUniqueId(), size);
            }
        };
    }
}
