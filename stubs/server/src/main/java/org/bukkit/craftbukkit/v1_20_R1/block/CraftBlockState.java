// Stand-in of the server's block state for the local test server: type and data copied from a block, written back by update.
package org.bukkit.craftbukkit.v1_20_R1.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.craftbukkit.v1_20_R1.CraftWorld;
import org.bukkit.material.Crops;
import org.bukkit.material.MaterialData;
import org.bukkit.material.NetherWarts;

public class CraftBlockState implements BlockState {
    protected final CraftBlock block;
    private final Material type;
    private byte data;

    public CraftBlockState(CraftBlock block) {
        this.block = block;
        this.type = block.getType();
        this.data = block.getData();
    }

    @Override
    public Block getBlock() {
        return block;
    }

    @Override
    public Material getType() {
        return type;
    }

    @Override
    public MaterialData getData() {
        return switch (type) {
            case WHEAT, CARROTS, POTATOES, BEETROOTS -> new Crops(type, data);
            case NETHER_WART -> new NetherWarts(type, data);
            default -> new MaterialData(type, data);
        };
    }

    @Override
    public void setData(MaterialData data) {
        this.data = data.getData();
    }

    @Override
    public World getWorld() {
        return block.getWorld();
    }

    @Override
    public Location getLocation() {
        return block.getLocation();
    }

    @Override
    public boolean update() {
        return update(false, true);
    }

    @Override
    public boolean update(boolean force) {
        return update(force, true);
    }

    /** Writes type and data back; without force only while the block still has this type. */
    @Override
    public boolean update(boolean force, boolean applyPhysics) {
        // applyPhysics is ignored in this stub; CraftBukkit runs neighbour physics updates after
        // the write when it is true.
        if (!force && block.getType() != type) return false;
        ((CraftWorld) block.getWorld()).setBlock(block.getX(), block.getY(), block.getZ(), type, data);
        return true;
    }
}
