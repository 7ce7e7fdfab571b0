/*
 * Cancels a piston extension when a qualifying armour stand stands in the block the piston head
 * moves into or in any block a pushed block moves into. The handler first gathers the chunks
 * holding those destination blocks, then collects armour stands from those chunks, filters them by
 * their pose flags and compares block positions. The first match cancels the event and returns, so
 * later stands are not checked.
 */
package me.jet315.minions.listeners;

import java.util.ArrayList;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPistonExtendEvent;

public class PistonListener implements Listener {

    @EventHandler
    public void onPiston(BlockPistonExtendEvent e){
        //Cancel the push if a minion armour stand stands where the piston or the moved blocks end up
        ArrayList<Chunk> chunks = new ArrayList<>();
        ArrayList<Block> possibleBlocks = new ArrayList<>();
        // The piston's own chunk and the head's target chunk are always searched. Each destination
        // chunk of a pushed block is added below, once each.
        chunks.add(e.getBlock().getChunk());
        if(!chunks.contains(e.getBlock().getRelative(e.getDirection()).getChunk())){
            chunks.add(e.getBlock().getRelative(e.getDirection()).getChunk());
        }

        for(Block block : e.getBlocks()){
            Block possible = block.getRelative(e.getDirection());
            if(!chunks.contains(possible.getChunk())){
                chunks.add(possible.getChunk());
            }
            // When the piston pushes nothing, this list stays empty and only the head's target
            // block is checked further down.
            possibleBlocks.add(possible);
        }
        ArrayList<Entity> possibleEntities = new ArrayList<>();
        for(Chunk chunk : chunks){
            for(Entity entity : chunk.getEntities()){
                if(!(entity instanceof ArmorStand)) continue;
                if(possibleEntities.contains(entity)) continue;
                possibleEntities.add(entity);
            }
        }
        for(Entity entity : possibleEntities){
            ArmorStand  armorStand = (ArmorStand)entity;
            // Only stands that are visible, small, have arms, lack a base plate and show their
            // custom name count; any other armour stand never blocks the piston.
            if(!armorStand.isVisible() || !armorStand.isSmall() || !armorStand.hasArms() || armorStand.hasBasePlate() || !armorStand.isCustomNameVisible()) continue;
            if(isBlockLocation(entity.getLocation(),e.getBlock().getRelative(e.getDirection()).getLocation())){
                e.setCancelled(true);
                return;
            }
            for(Block block : possibleBlocks){
                if(isBlockLocation(entity.getLocation(),block.getLocation())){
                    e.setCancelled(true);
                    return;
                }
            }
        }
    }
    /**
     * Locations match when they fall in the same block, so a stand at 10.5, 64, 3.2 matches the
     * block at 10, 64, 3 even though the raw coordinates differ.
     */
    private boolean isBlockLocation(Location location1, Location location2){
        if(location1.getBlock().equals(location2.getBlock())) return true;
        return false;
    }

}
