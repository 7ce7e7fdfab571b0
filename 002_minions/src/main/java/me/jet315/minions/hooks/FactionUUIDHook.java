/*
 * Allows building only inside a FactionsUUID faction's claim, and only for a player who is one of
 * that faction's members.
 */
package me.jet315.minions.hooks;

import com.massivecraft.factions.Board;
import com.massivecraft.factions.FLocation;
import com.massivecraft.factions.FPlayer;
import com.massivecraft.factions.Faction;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class FactionUUIDHook implements ProtectionPluginHook {

    public FactionUUIDHook() {

    }

    public JavaPlugin getPluginHook() {
        return null;
    }

    public boolean canBuild(Player p, Location loc) {


        // The faction is looked up through FLocation, the chunk-based claim coordinate of the
        // location.
        Faction faction = Board.getInstance().getFactionAt(new FLocation(loc));
        if(faction != null){
            boolean isInFaction = false;
            for(FPlayer fPlayer : faction.getFPlayers()){
                // Members whose player object is null are skipped, so only members with a Player
                // instance can match the caller's UUID.
                if(fPlayer != null && fPlayer.getPlayer() != null && fPlayer.getPlayer().getUniqueId().equals(p.getUniqueId())){
                    isInFaction = true;
                    break;
                }
            }
            return isInFaction;
        }
        // When no faction is returned, building is refused.
        return false;
    }

}
