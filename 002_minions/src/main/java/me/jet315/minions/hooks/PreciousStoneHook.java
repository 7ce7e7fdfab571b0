/*
 * Defers to PreciousStones placement rules, but first guards the protection blocks themselves.
 */
package me.jet315.minions.hooks;

import net.sacredlabyrinth.Phaed.PreciousStones.PreciousStones;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class PreciousStoneHook implements ProtectionPluginHook {

    public PreciousStoneHook() {

    }

    public JavaPlugin getPluginHook() {
        return null;
    }

    public boolean canBuild(Player p, Location loc) {

        // A location that is itself a PreciousStones block is always refused, before the online
        // check or placement rights are considered.
        if(PreciousStones.API().isPStone(loc)) return false;

        if (!p.isOnline()) {
            return false;
        }
        // Offline players were already refused above, so canPlace receives an online player.
        return PreciousStones.API().canPlace(p.getPlayer(), loc);
    }


}
