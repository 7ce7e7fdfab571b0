/*
 * Lets minions act only where ASkyBlock allows, and clears minions off islands that ASkyBlock is
 * about to delete. canBuild checks the target world and whether the player is on an island. The
 * IslandPreDeleteEvent listener gathers every chunk inside the island's protected square and
 * removes each minion entity found there. Removal goes first from the minion manager's list and
 * then from storage.
 */
package me.jet315.minions.hooks;

import com.wasteofplastic.askyblock.ASkyBlock;
import com.wasteofplastic.askyblock.ASkyBlockAPI;
import com.wasteofplastic.askyblock.events.IslandPreDeleteEvent;

import java.util.ArrayList;
import java.util.List;

import me.jet315.minions.Core;
import me.jet315.minions.MinionAPI;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class ASkyBlockHook implements ProtectionPluginHook, Listener {

    /**
     * The API object is fetched once, when the hook is constructed, and reused by every later
     * canBuild call.
     */
    private ASkyBlockAPI instance = ASkyBlockAPI.getInstance();

    public JavaPlugin getPluginHook() {
        return ASkyBlock.getPlugin();
    }

    /**
     * The location counts only through its world, compared by reference with the island and nether
     * worlds; the island test uses the player alone, so any block in those worlds passes once the
     * player is on an island.
     */
    public boolean canBuild(Player p, Location loc) {

        //if island position is in protected zone or not

        return (instance.getIslandWorld() == loc.getWorld() || instance.getNetherWorld() == loc.getWorld()) && instance.playerIsOnIsland(p.getPlayer());

    }

    @EventHandler
    public static void onIslandDelete(IslandPreDeleteEvent e){
        int x = e.getIsland().getMinProtectedX();
        int y = 0;
        int z = e.getIsland().getMinProtectedZ();
        List<Chunk> chunks = new ArrayList<>();
        // Stepping 16 blocks samples one block per chunk column, and the bounds are inclusive;
        // with min X 100 and size 32 the loop visits X 100, 116 and 132, which fall in chunks 6, 7
        // and 8.
        for (int x1 = x; x1 <= x + e.getIsland().getProtectionSize(); x1 = x1 + 16) {
            for (int z1 = z; z1 <= z + e.getIsland().getProtectionSize(); z1 = z1 + 16) {
                if (e.getIsland().inIslandSpace(x1, z1) ){
                    Chunk chunk = e.getIsland().getCenter().getWorld().getBlockAt(x1, y, z1).getChunk();
                    // Neighbouring samples can land in the same chunk, so each chunk is listed
                    // once and its entities are scanned once.
                    if (!chunks.contains(chunk)){
                        chunks.add(chunk);
                    }

                }

            }
        }
        for(Chunk chunk : chunks){
            for(Entity entity : chunk.getEntities()){
                if(MinionAPI.isMinion(entity)){
                    // The minion is found in the manager by the entity's location, while storage
                    // is cleared by the armour stand's eye location and the entity UUID.
                    Core.getInstance().getMinionManager().removeMinionFromList(Core.getInstance().getMinionManager().getMinionByLocation(entity.getLocation()));
                    Core.getInstance().getDataController().getStorage().deleteMinionFromDatabase(((ArmorStand)entity).getEyeLocation(), entity.getUniqueId());
                }
            }

        }
    }

}
