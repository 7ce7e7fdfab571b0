// Stand-in of the Stacker plug-in for 002_minions.
package com.github.stopshopmc.stacker.api.manager;

import org.bukkit.entity.Item;

public interface IItemStackManager {
    int getStackSize(Item item);

    void setStackSize(Item item, int size);
}
