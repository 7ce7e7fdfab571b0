/*
 * Checks each ingredient slot of a crafting grid against the item test of every minion type. On
 * the first match the result slot is cleared, so no recipe can use a minion item.
 */
package me.jet315.minions.listeners;

import me.jet315.minions.Core;
import me.jet315.minions.storage.MinionProperties;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Minion items cannot be used as crafting ingredients: a recipe holding one gives no result.
 */
public class CraftingListener implements Listener {

    @EventHandler
    public void onPrepareCraft(PrepareItemCraftEvent e) {
        for (ItemStack item : e.getInventory().getMatrix()) {
            for (MinionProperties properties : Core.getInstance().getMinionManager().getMinionProperties().values()) {
                // Every slot is checked against every minion type, so the cost grows with grid
                // size times the number of minion types.
                if (properties.isItemStack(item)) {
                    // Clearing the result is enough to block the craft. The return skips the slots
                    // that are left.
                    e.getInventory().setResult(null);
                    return;
                }
            }
        }
    }
}
