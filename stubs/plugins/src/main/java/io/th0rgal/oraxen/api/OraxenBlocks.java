// Stand-in of the Oraxen plug-in for 002_minions.
package io.th0rgal.oraxen.api;

import io.th0rgal.oraxen.OraxenPlugin;
import io.th0rgal.oraxen.mechanics.provided.gameplay.noteblock.NoteBlockMechanic;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public final class OraxenBlocks {
    /** null where no note-block mechanic is placed. */
    public static NoteBlockMechanic getNoteBlockMechanic(Block block) {
        return OraxenPlugin.blocks.get(block.getLocation());
    }

    public static boolean remove(Location location, Player player) {
        if (OraxenPlugin.blocks.remove(location) == null) return false;
        location.getBlock().setType(Material.AIR);
        return true;
    }
}
