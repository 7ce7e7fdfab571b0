package me.jet315.minions.minions;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.entity.ArmorStand;

/**
 * Holds the minion's armor stand and spawn location plus an optional attached chest. A non-null
 * chestLocation alone is what counts as having a chest.
 */
public class MinionEntity {

    private ArmorStand armorStand;
    private Location loc;
    private Chest attachedChest;
    private Location chestLocation;

    public MinionEntity(Location loc, ArmorStand armorStand){
        this.armorStand = armorStand;
        this.loc = loc;
    }

    public ArmorStand getArmorStand() {
        return armorStand;
    }

    public void setArmorStand(ArmorStand armorStand) {
        this.armorStand = armorStand;
    }

    public boolean hasMinionGotAttachedChest(){
        return !(chestLocation == null);
    }

    public void setAttachedChest(Chest chest){
        if(chest == null){
            chestLocation = null;
        }else{
            chestLocation = chest.getLocation();
        }
        attachedChest = chest;
    }

    public Chest getAttachedChest(){
        // Null too while the chest's chunk is not loaded or the chest is gone.
        if (chestLocation == null || !isChestChunkLoaded()){
            return null;
        }
        // Reads a fresh state from the block on every call, so callers see the chest's current
        // contents rather than the stored snapshot.
        return (Chest) attachedChest.getBlock().getState();
    }

    public Location getAttachedChestLocation() {
        if (chestLocation == null){
            return null;
        }else{
            return chestLocation;
        }
    }

    /**
     * True only when a chest location is set, its chunk is loaded, and a chest or trapped chest is
     * actually there.
     */
    public boolean isChestChunkLoaded() {
        if (chestLocation == null){
            return false;
        }
        // Shifting right by 4 turns block coordinates into chunk coordinates, e.g. block x 37 is
        // in chunk 2.
        if(!chestLocation.getWorld().isChunkLoaded(chestLocation.getBlockX() >> 4, chestLocation.getBlockZ() >> 4)){
            //Chunk not loaded
            return false;
        }else{
            // When only a location is known, or the block no longer matches the stored chest, the
            // chest is resolved from the block. If the block is no longer a chest, the attachment
            // is cleared.
            if (attachedChest == null || chestLocation.getBlock().getType() != attachedChest.getType()){
                Block blockAtLoc = chestLocation.getBlock();
                if (blockAtLoc.getType() != Material.CHEST && blockAtLoc.getType() != Material.TRAPPED_CHEST){
                    //No chest at loc
                   setAttachedChest(null);
                   return false;
                }else{
                    //Chest
                    attachedChest = (Chest) blockAtLoc.getState();
                }
            }
            //Minion has a chest and chunk is loaded
            return true;
        }

    }

    public Location getLoc() {
        return loc;
    }

    public Location getChestLocation() {
        return chestLocation;
    }

    public void setChestLocation(Location chestLocation) {
        this.chestLocation = chestLocation;
    }
}
