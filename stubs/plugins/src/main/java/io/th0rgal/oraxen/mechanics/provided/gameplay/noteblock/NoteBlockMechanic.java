// Stand-in of the Oraxen plug-in for 002_minions.
package io.th0rgal.oraxen.mechanics.provided.gameplay.noteblock;

import io.th0rgal.oraxen.utils.drops.Drop;
import io.th0rgal.oraxen.utils.drops.Loot;
import java.util.ArrayList;
import java.util.List;
import org.bukkit.inventory.ItemStack;

public class NoteBlockMechanic {
    private final Drop drop;

    /** A custom block dropping loot. */
    public NoteBlockMechanic(List<ItemStack> loot) {
        List<Loot> loots = new ArrayList<>();
        for (ItemStack item : loot) loots.add(new Loot(item));
        drop = new Drop(loots);
    }

    public Drop getDrop() {
        return drop;
    }
}
