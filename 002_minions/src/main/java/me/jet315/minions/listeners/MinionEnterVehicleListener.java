/*
 * Cancels the vehicle enter event for any entrant the minion check accepts, so minions never ride
 * vehicles; a null entrant is skipped.
 */
package me.jet315.minions.listeners;

import me.jet315.minions.MinionAPI;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.vehicle.VehicleEnterEvent;

public class MinionEnterVehicleListener implements Listener {

    @EventHandler
    public void onVehicleEnter(VehicleEnterEvent e) {
        if(e.getEntered() != null && MinionAPI.isMinion(e.getEntered())) e.setCancelled(true);
    }
}
