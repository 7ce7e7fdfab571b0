/*
 * Gates minions by SuperiorSkyblock2's BUILD island privilege, and drops minions whose chunk
 * SuperiorSkyblock2 resets. The reset listener compares each minion's world and chunk coordinates
 * with the event's chunk.
 */
package me.jet315.minions.hooks;

import com.bgsoftware.superiorskyblock.api.SuperiorSkyblockAPI;
import com.bgsoftware.superiorskyblock.api.events.IslandChunkResetEvent;
import com.bgsoftware.superiorskyblock.api.island.Island;
import com.bgsoftware.superiorskyblock.api.island.IslandPrivilege;

import java.util.ArrayList;

import me.jet315.minions.Core;
import me.jet315.minions.minions.Minion;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class SuperiorSkyBlock2 implements ProtectionPluginHook, Listener {

    /**
     * The privilege is resolved by name once per hook instance.
     */
    IslandPrivilege priv = IslandPrivilege.getByName("BUILD");

    public JavaPlugin getPluginHook() {
        return null;
    }

    public boolean canBuild(Player p, Location loc) {

        Island island = SuperiorSkyblockAPI.getIslandAt(loc);
        // A location on no island is refused, as is an island where the player lacks the
        // privilege.
        if(island != null && island.hasPermission(SuperiorSkyblockAPI.getPlayer(p), priv)){
            return true;
        }
        return false;

    }

    @Override
    public boolean canBuild(Player player, Block block){
        // This override passes straight to the location check.
        return canBuild(player, block.getLocation());
    }

    @EventHandler
    public static void islandReset(IslandChunkResetEvent event){
        ArrayList<Minion> toRemove = new ArrayList<Minion>();
        // Each minion's block coordinates are turned into chunk coordinates and compared with the
        // reset chunk; block X 37 gives chunk 2.
        for(Minion minion : Core.getInstance().getMinionManager().getAllMinions()){
            // Shift rounds towards negative infinity, matching chunk coordinates for negative blocks
            if(minion.getMinion().getLoc().getWorld().equals(event.getWorld()) && (minion.getMinion().getLoc().getBlockX() >> 4) == event.getChunkX() && (minion.getMinion().getLoc().getBlockZ() >> 4) == event.getChunkZ()){
                toRemove.add(minion);
            }
        }
        for(Minion minion : toRemove){
            // Storage is cleared by location with a null UUID before list removal, after every
            // match has been collected.
            Core.getInstance().getDataController().getStorage().deleteMinionFromDatabase(minion.getMinion().getLoc(), null);
            Core.getInstance().getMinionManager().removeMinionFromList(minion);
        }
    }

}
