// Stand-in of the zItemStacker plug-in for 002_minions.
package fr.maxlego08.zitemstacker.api;

import org.bukkit.entity.Item;

public interface ItemManager {
    int getItemAmount(Item item);

    void setAmount(Item item, int amount);
}
