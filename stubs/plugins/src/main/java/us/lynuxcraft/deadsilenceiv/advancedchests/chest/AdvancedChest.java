// Stand-in of the AdvancedChests plug-in for 002_minions.
package us.lynuxcraft.deadsilenceiv.advancedchests.chest;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.inventory.ItemStack;

public class AdvancedChest {
    public final int slots;
    /** Stored stacks, one a slot; tests read them. */
    public final List<ItemStack> items = new ArrayList<>();

    public AdvancedChest(int slots) {
        this.slots = slots;
    }

    public ChestType getChestType() {
        return new ChestType();
    }
}
