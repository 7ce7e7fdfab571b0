// Stand-in of the server's chunk for the local test server: loaded unless unloaded; its entities come from the world.
package org.bukkit.craftbukkit.v1_20_R1;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;

/**
 * Load and unload only flip a flag and return true; getEntities picks world entities whose block x
 * and z, shifted right 4, match.
 */
public class CraftChunk implements Chunk {
    private final CraftWorld world;
    private final int x, z;
    private volatile boolean loaded = true;

    CraftChunk(CraftWorld world, int x, int z) {
        this.world = world;
        this.x = x;
        this.z = z;
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getZ() {
        return z;
    }

    @Override
    public World getWorld() {
        return world;
    }

    @Override
    public Entity[] getEntities() {
        List<Entity> result = new ArrayList<>();
        if (loaded) {
            for (Entity e : world.getEntities()) {
                Location l = e.getLocation();
                if (l.getBlockX() >> 4 == x && l.getBlockZ() >> 4 == z) result.add(e);
            }
        }
        return result.toArray(new Entity[0]);
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public boolean load() {
        loaded = true;
        return true;
    }

    @Override
    public boolean unload() {
        loaded = false;
        return true;
    }
}
