// Stand-in of the zItemStacker plug-in for 002_minions.
package fr.maxlego08.zitemstacker;

import fr.maxlego08.zitemstacker.api.ItemManager;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import org.bukkit.entity.Item;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;

public class ZItemStacker extends JavaPlugin {
    /** Stack amounts of dropped item entities by entity UUID; tests set and read them. */
    public static final Map<UUID, Integer> items = new HashMap<>();

    @Override
    public void onEnable() {
        getServer().getServicesManager().register(ItemManager.class, new ItemManager() {
            public int getItemAmount(Item item) {
                return items.getOrDefault(item.getUniqueId(), item.getItemStack().getAmount());
            }

            public void setAmount(Item item, int amount) {
                items.put(item.getUniqueId(), amount);
            }
        }, this, ServicePriority.Normal);
    }
}
