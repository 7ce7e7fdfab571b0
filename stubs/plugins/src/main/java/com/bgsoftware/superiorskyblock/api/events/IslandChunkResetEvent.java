// Stand-in of the SuperiorSkyblock2 plug-in for 002_minions.
package com.bgsoftware.superiorskyblock.api.events;

import org.bukkit.World;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class IslandChunkResetEvent extends Event {
    private static final HandlerList HANDLERS = new HandlerList();
    private final World world;
    private final int chunkX;
    private final int chunkZ;

    public IslandChunkResetEvent(World world, int chunkX, int chunkZ) {
        this.world = world;
        this.chunkX = chunkX;
        this.chunkZ = chunkZ;
    }

    public World getWorld() {
        return world;
    }

    public int getChunkX() {
        return chunkX;
    }

    public int getChunkZ() {
        return chunkZ;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }
}
