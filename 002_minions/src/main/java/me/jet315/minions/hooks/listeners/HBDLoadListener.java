package me.jet315.minions.hooks.listeners;

import me.arcaniax.hdb.api.DatabaseLoadEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/**
 * HeadDatabase loads its heads after start-up. Until its load event has fired, hdb- skins are
 * not asked for.
 */
public class HBDLoadListener implements Listener {

    public static boolean isHBDLoaded = false;

    @EventHandler
    public void onDatabaseLoad(DatabaseLoadEvent event) {
        isHBDLoaded = true;
    }
}
