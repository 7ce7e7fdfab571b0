// Stand-in of the AdvancedChests plug-in for 002_minions.
package us.lynuxcraft.deadsilenceiv.advancedchests.services;

import org.bukkit.inventory.ItemStack;
import us.lynuxcraft.deadsilenceiv.advancedchests.chest.AdvancedChest;

public class DispenserService {
    /** Stores the stack in a free slot; false (nothing stored) when the chest is full. */
    public boolean dispenseItemToChest(AdvancedChest chest, ItemStack itemStack) {
        if (chest.items.size() >= chest.slots) return false;
        chest.items.add(itemStack.clone());
        return true;
    }
}
