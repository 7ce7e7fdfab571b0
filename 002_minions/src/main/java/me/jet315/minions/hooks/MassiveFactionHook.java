/*
 * Allows building inside a MassiveCraft Factions claim only for that faction's members, and allows
 * it wherever no faction is returned.
 */
package me.jet315.minions.hooks;

import com.massivecraft.factions.entity.BoardColl;
import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.MPlayer;
import com.massivecraft.massivecore.ps.PS;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class MassiveFactionHook implements ProtectionPluginHook {

    public MassiveFactionHook() {

    }

    public JavaPlugin getPluginHook() {
        return null;
    }

    public boolean canBuild(Player p, Location loc) {
        // The faction is looked up from the block's PS position.
        Faction faction = BoardColl.get().getFactionAt(PS.valueOf(loc.getBlock()));
        if(faction != null){
            boolean isInFaction = false;
            for(MPlayer mPlayer : faction.getMPlayers()){
                // Members are matched by their stored UUID, so no online Player object is needed.
                if(mPlayer.getUuid().equals(p.getUniqueId())){
                    isInFaction = true;
                    break;
                }
            }
            return isInFaction;
        }
        // A null faction means building is allowed.
        return true;
    }

}
