package me.jet315.minions.listeners;

import me.jet315.minions.Core;
import me.jet315.minions.storage.gui.InventorySettings;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;

/**
 * Forgets which minion a player's GUI was for once the player has no minion GUI open. The check
 * runs a tick later, because moving from the panel to the skins GUI closes the panel after the
 * new entry is stored.
 */
public class InventoryCloseListener implements Listener {

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent e) {
        if (!(e.getPlayer() instanceof Player)) return;
        Player player = (Player) e.getPlayer();
        if (!Core.getInstance().getGuiManager().getPreviousInventorySetting().containsKey(player)) return;
        Bukkit.getScheduler().runTaskLater(Core.getInstance(), () -> {
            String title = player.getOpenInventory() == null ? null : player.getOpenInventory().getTitle();
            for (InventorySettings settings : Core.getInstance().getGuiManager().getInventorySettings()) {
                if (settings.getDisplayName().equals(title)) return;
            }
            Core.getInstance().getGuiManager().getPreviousInventorySetting().remove(player);
        }, 1L);
    }
}
