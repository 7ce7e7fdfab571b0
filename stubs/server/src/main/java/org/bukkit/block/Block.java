// Stand-in of the Bukkit API for the local test server: one block position of a world.
package org.bukkit.block;

import java.util.Collection;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

public interface Block {
    Material getType();

    void setType(Material type);

    void setType(Material type, boolean applyPhysics);

    /** Legacy data value: the growth stage of crops and nether wart, else 0. */
    byte getData();

    int getX();

    int getY();

    int getZ();

    World getWorld();

    Chunk getChunk();

    Location getLocation();

    Block getRelative(int modX, int modY, int modZ);

    Block getRelative(BlockFace face);

    Block getRelative(BlockFace face, int distance);

    /** True for water and lava. */
    boolean isLiquid();

    BlockState getState();

    boolean breakNaturally();

    boolean breakNaturally(ItemStack tool);

    Collection<ItemStack> getDrops(ItemStack tool);
}
