package me.jet315.minions.hooks.listeners;

import me.jet315.minions.events.MinionBreakEvent;
import me.jet315.minions.events.PostMinionPlaceEvent;

import net.coreprotect.CoreProtect;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

/**
 * Registered while CoreProtect is hooked. It logs, as done by the owner, a placed minion (an armor
 * stand) as a placement at its block and a picked-up one as a removal.
 */
public class CoreProtectLogListener implements Listener {

    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlace(PostMinionPlaceEvent event) {
        Location location = event.getMinion().getMinion().getLoc();
        coreProtect().getAPI().logPlacement(event.getPlayer().getName(), location, Material.ARMOR_STAND, null);
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onBreak(MinionBreakEvent event) {
        Location location = event.getMinion().getMinion().getLoc();
        coreProtect().getAPI().logRemoval(event.getPlayer().getName(), location, Material.ARMOR_STAND, null);
    }

    private CoreProtect coreProtect() {
        return (CoreProtect) Bukkit.getPluginManager().getPlugin("CoreProtect");
    }
}
