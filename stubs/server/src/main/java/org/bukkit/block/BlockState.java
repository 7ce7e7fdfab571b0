// Stand-in of the Bukkit API for the local test server: a snapshot of a block's type and data.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.material.MaterialData;

public interface BlockState {
    Block getBlock();

    Material getType();

    /** Legacy data: Crops for wheat, carrots, potatoes and beetroots, NetherWarts for nether wart. */
    MaterialData getData();

    void setData(MaterialData data);

    World getWorld();

    Location getLocation();

    boolean update();

    boolean update(boolean force);

    boolean update(boolean force, boolean applyPhysics);
}
