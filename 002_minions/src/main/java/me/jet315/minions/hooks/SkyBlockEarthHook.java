/*
 * Checks Songoda SkyBlock island permissions for minion building, and removes minions from an
 * island when SkyBlock deletes it. The delete listener scans entities around the island's
 * overworld location.
 */
package me.jet315.minions.hooks;

import com.songoda.skyblock.api.SkyBlockAPI;
import com.songoda.skyblock.api.event.island.IslandDeleteEvent;
import com.songoda.skyblock.api.island.IslandEnvironment;
import com.songoda.skyblock.api.island.IslandWorld;
import com.songoda.skyblock.island.Island;

import java.util.logging.Level;

import me.jet315.minions.Core;
import me.jet315.minions.MinionAPI;
import me.jet315.minions.minions.Minion;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class SkyBlockEarthHook implements ProtectionPluginHook, Listener {

    @Override
    public JavaPlugin getPluginHook() {
        return null;
    }

    @Override
    public boolean canBuild(Player p, Location loc) {
        Island island = SkyBlockAPI.getImplementation().getIslandManager().getIslandAtLocation(loc);
        // A location on no island is allowed.
        if(island == null){
            return true;
        }
        // On an island, the player needs the island's "place" permission.
        return SkyBlockAPI.getImplementation().getPermissionManager().hasPermission(p, island, "place");
    }


    @EventHandler
    public static void onIslandDelete(IslandDeleteEvent e) {
        com.songoda.skyblock.api.island.Island island = e.getIsland();
        // Only the overworld island location is used, so minions in other island worlds are not
        // scanned.
        Location islandLocation = island.getLocation(IslandWorld.OVERWORLD, IslandEnvironment.ISLAND);
        Bukkit.getLogger().log(Level.INFO, "JetsMinions >> Cleaning up island located at " + islandLocation.toString());
        // The search box extends the island size in every axis from that location.
        for (Entity entity : islandLocation.getWorld().getNearbyEntities(islandLocation, island.getSize(), island.getSize(), island.getSize())) {
            if(MinionAPI.isMinion(entity)){
                // The minion is found in the manager by the entity's location, removed from the
                // list, then deleted from storage by eye location and UUID.
                Minion minion = Core.getInstance().getMinionManager().getMinionByLocation(entity.getLocation());
                Core.getInstance().getMinionManager().removeMinionFromList(minion);
                Core.getInstance().getDataController().getStorage().deleteMinionFromDatabase(((ArmorStand)entity).getEyeLocation(), entity.getUniqueId());
            }
        }
    }

}
