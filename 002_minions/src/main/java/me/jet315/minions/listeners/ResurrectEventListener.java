/*
 * Cancels a player's resurrection when the item in their off hand is recognised as its item by any
 * loaded minion properties entry. Non-player entities and unmatched items are left alone.
 */
package me.jet315.minions.listeners;

import me.jet315.minions.Core;
import me.jet315.minions.storage.MinionProperties;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityResurrectEvent;

public class ResurrectEventListener implements Listener {

    @EventHandler
    public void onItemSwitch(EntityResurrectEvent e){
        if(e.getEntity() instanceof Player){
            // The first matching entry is enough; the remaining properties are not checked.
            for(MinionProperties properties : Core.getInstance().getMinionManager().getMinionProperties().values()){
                if(properties.isItemStack(((Player)e.getEntity()).getInventory().getItemInOffHand())){
                    e.setCancelled(true);
                    return;
                }
            }
        }
    }
}
