/*
 * Links chests to minions through the player-to-minion map that the control panel's linkchest
 * action fills. A click on a chest while the player is in that map ends the request, then checks
 * distance and block rights before attaching the chest. When a chest is broken, every minion whose
 * linked chest is at that block loses its link.
 */
package me.jet315.minions.listeners;

import me.jet315.minions.Core;
import me.jet315.minions.minions.Minion;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * Links the chest a player clicks after choosing "link a chest" in a minion's panel, and unlinks
 * a chest when it is broken.
 */
public class ChestListeners implements Listener {

    @EventHandler(priority = EventPriority.HIGH)
    public void onChestClick(PlayerInteractEvent e) {
        // Left and right clicks both count, so a player can link by hitting the chest as well as
        // by opening it.
        if (e.getAction() != Action.RIGHT_CLICK_BLOCK && e.getAction() != Action.LEFT_CLICK_BLOCK) return;
        Player player = e.getPlayer();
        Minion minion = Core.getInstance().getMinionManager().getMinionsToChest().get(player);
        Block block = e.getClickedBlock();
        // Clicks on anything but a chest leave the request open, so the player can still pick a
        // chest until the timeout removes it.
        if (minion == null || block == null || !isChest(block.getType())) return;
        // Cancelling stops the click from opening or damaging the chest that is being chosen.
        e.setCancelled(true);
        // The request is removed before the checks, so a chest that is too far or protected ends
        // the request and the player must choose linkchest again.
        Core.getInstance().getMinionManager().getMinionsToChest().remove(player);
        String prefix = Core.getInstance().getProperties().getPluginPrefix();
        Location minionLoc = minion.getMinion().getLoc();
        int maxDistance = Core.getInstance().getProperties().getMaximumChestDistanceFromMinion();
        // Distance runs from the centre of the chest block in x and z. A chest at 10,64,10 is
        // measured from 10.5,64,10.5, so a minion at 10.5,64,15.5 is 5 away. A chest in another
        // world gets Double.MAX_VALUE.
        double distance = block.getWorld().equals(minionLoc.getWorld()) ? block.getLocation().add(0.5, 0, 0.5).distance(minionLoc) : Double.MAX_VALUE;
        if (distance > maxDistance) {
            // The distance is cut to a whole number, so 7.9 shows as 7. The MAX_VALUE case shows
            // the words "another world".
            player.sendMessage(prefix + Core.getInstance().getMessages().getMinionChestToFar()
                    .replaceAll("%RANGEPLACED%", distance == Double.MAX_VALUE ? "another world" : String.valueOf((int) distance))
                    .replaceAll("%REQUIREDRANGE%", String.valueOf(maxDistance)));
            return;
        }
        // Hooks decides whether the player may use the chest block, so a player cannot link a
        // chest they have no rights to.
        if (!Core.getInstance().getHooks().canUseBlock(player, block)) {
            player.sendMessage(prefix + Core.getInstance().getMessages().getLinkAChestFail());
            return;
        }
        minion.getMinion().setAttachedChest((Chest) block.getState());
        player.sendMessage(prefix + Core.getInstance().getMessages().getLinkAChestSuccess());
    }

    /**
     * MONITOR with ignoreCancelled means links are dropped only for breaks that go through after
     * other plugins have decided.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onChestBreak(BlockBreakEvent e) {
        if (!isChest(e.getBlock().getType())) return;
        for (Minion minion : Core.getInstance().getMinionManager().getAllMinions()) {
            Location chest = minion.getMinion().getChestLocation();
            // Block equality compares world and coordinates. All minions are checked, so each
            // minion linked to this chest is unlinked, and the breaker gets one message for each.
            if (chest != null && chest.getWorld() != null && chest.getBlock().equals(e.getBlock())) {
                minion.getMinion().setAttachedChest(null);
                e.getPlayer().sendMessage(Core.getInstance().getProperties().getPluginPrefix() + Core.getInstance().getMessages().getLinkChestBroken());
            }
        }
    }

    /**
     * Only these two materials count as chests for linking and for unlinking.
     */
    private boolean isChest(Material material) {
        return material == Material.CHEST || material == Material.TRAPPED_CHEST;
    }
}
