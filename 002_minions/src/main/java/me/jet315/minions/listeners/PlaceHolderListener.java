/*
 * Answers PlaceholderAPI requests under the "jetsminions" identifier with minion counts and limits
 * for an online player known to the minion manager. In every other case, including unknown
 * identifiers, it returns the literal text "null".
 */
package me.jet315.minions.listeners;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import me.jet315.minions.Core;
import me.jet315.minions.MinionAPI;
import me.jet315.minions.manager.MinionPlayer;

import org.bukkit.OfflinePlayer;

public class PlaceHolderListener extends PlaceholderExpansion {

    public String onRequest(OfflinePlayer player, String identifier){
        if(!player.isOnline()) return "null";
        MinionPlayer jetsPlayer = Core.getInstance().getMinionManager().getMinionPlayer(player.getUniqueId());
        if(jetsPlayer == null) return "null";
        // A bare "placedminions" gives the total. Otherwise the type is the second
        // underscore-separated part: "placedminions_miner_limit" splits into placedminions, miner
        // and limit, so it returns the limit for "miner", while "placedminions_miner" returns the
        // count placed of that type.
        if(identifier.contains("placedminions")){
            if(!identifier.contains("_")){
                return String.valueOf(MinionAPI.getTotalMinions(player.getUniqueId()));
            }else{
                String minion = identifier.split("_", -1)[1];
                if(identifier.contains("_limit")){
                    return String.valueOf(MinionAPI.getMaximumAllowedMinions(player.getPlayer(), minion));
                }else{
                    return String.valueOf(MinionAPI.getTotalMinionsOfType(player.getUniqueId(), minion));
                }
            }

        }
        // Matched exactly, ignoring case, unlike the substring checks above.
        if(identifier.equalsIgnoreCase("maxminions")) return String.valueOf(jetsPlayer.getMaxMinions(null));

        return "null";

    }

    public String getIdentifier(){
        return "jetsminions";
    }

    public String getAuthor(){
        return "minionmaker";
    }

    public String getVersion(){
        return "1.0.0";
    }
}
