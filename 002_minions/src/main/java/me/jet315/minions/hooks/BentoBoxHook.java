/*
 * Checks BentoBox island flags before a minion may build, and removes a player's minions from an
 * island when BentoBox reports that the island is deleted or that the player was kicked or left
 * the team. All three listeners share deletePlayerMinionFromIsland. getPluginHook returns null
 * here.
 */
package me.jet315.minions.hooks;

import java.util.ArrayList;
import java.util.UUID;

import me.jet315.minions.Core;
import me.jet315.minions.minions.Minion;
import me.jet315.minions.minions.MinionFileConfiguration;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

import world.bentobox.bentobox.BentoBox;
import world.bentobox.bentobox.api.events.island.IslandDeleteEvent;
import world.bentobox.bentobox.api.events.team.TeamKickEvent;
import world.bentobox.bentobox.api.events.team.TeamLeaveEvent;
import world.bentobox.bentobox.database.objects.Island;
import world.bentobox.bentobox.lists.Flags;

public class BentoBoxHook implements ProtectionPluginHook, Listener {

    public BentoBoxHook() {

    }

    public JavaPlugin getPluginHook() {
        return null;
    }

    public boolean canBuild(Player p, Location loc) {

        // A location outside every BentoBox island is refused.
        if(BentoBox.getInstance().getIslands().getIslandAt(loc).isPresent()) {
            Island island = BentoBox.getInstance().getIslands().getIslandAt(loc).get();
            // The island's centre block is a special case: it passes only when the Miner
            // configuration sets BentoBoxMineCentreBlock to true and the player also has
            // PLACE_BLOCKS; otherwise it is refused even for the owner.
            if(island.getCenter() != null && island.getCenter().equals(loc)){
                MinionFileConfiguration config = Core.getInstance().getMinionManager().getMinionFile().get("Miner");
                if (config.getBooleanValue("BentoBoxMineCentreBlock", false)) {
                    if (island.isAllowed(BentoBox.getInstance().getPlayers().getUser(p.getUniqueId()), Flags.PLACE_BLOCKS)) {
                        return true;
                    }
                }
                return false;
            } else {
                // Any other block on the island needs the PLACE_BLOCKS flag for this player's
                // BentoBox user.
                if (island.isAllowed(BentoBox.getInstance().getPlayers().getUser(p.getUniqueId()), Flags.PLACE_BLOCKS)) {
                    return true;
                }
            }

        }
        return false;

    }
    @EventHandler
    private void onIslandDelete(IslandDeleteEvent event) {
        deletePlayerMinionFromIsland(event.getPlayerUUID(), event.getIsland());
    }

    @EventHandler
    private void onTeamKick(TeamKickEvent event) {
        Island island = event.getIsland();
        deletePlayerMinionFromIsland(event.getPlayerUUID(), island);
    }

    @EventHandler
    private void onTeamLeave(TeamLeaveEvent event) {
        Island island = event.getIsland();
        deletePlayerMinionFromIsland(event.getPlayerUUID(), island);

    }

    /**
     * Matches are collected in a first pass and removed in a second, so the removal calls stay out
     * of the loop over getAllMinions.
     */
    private void deletePlayerMinionFromIsland(UUID uuid, Island island){
        ArrayList<Minion> toRemove = new ArrayList<Minion>();
        for(Minion minion : Core.getInstance().getMinionManager().getAllMinions()){
            // A minion is picked only if it stands inside this island's space and belongs to the
            // given player; the UUIDs are compared as strings, ignoring case.
            if(island.inIslandSpace(minion.getMinion().getLoc()) && minion.getPlayerUUID().toString().equalsIgnoreCase(uuid.toString())){
                toRemove.add(minion);
            }
        }
        for(Minion minion : toRemove){
            // Storage is cleared by minion location with a null UUID before the minion leaves the
            // manager's list.
            Core.getInstance().getDataController().getStorage().deleteMinionFromDatabase(minion.getMinion().getLoc(), null);
            Core.getInstance().getMinionManager().removeMinionFromList(minion);
        }
    }

}
