/*
 * Represents one player by UUID and answers questions about their minions. The minion list is not
 * cached: each call filters every loaded minion by owner UUID. Totals and limits are delegated to
 * MinionAPI.
 */
package me.jet315.minions.manager;

import java.util.ArrayList;
import java.util.UUID;

import me.jet315.minions.Core;
import me.jet315.minions.MinionAPI;
import me.jet315.minions.minions.Minion;

import org.bukkit.Bukkit;

public class MinionPlayer {
    private UUID playerUUID;
    private ArrayList<Minion> playersLoadedMinions;

    public MinionPlayer(UUID playerUUID) {
        this.playerUUID = playerUUID;
        this.playersLoadedMinions = new ArrayList<>();
    }

    /**
     * Scans all minions of every type on each call, so the cost grows with the total number of
     * minions.
     */
    public ArrayList<Minion> getPlayersMinions() {
        ArrayList<Minion> toReturn = new ArrayList<>();
        for (Minion minion : Core.getInstance().getMinionManager().getAllMinions())
            if (minion.getPlayerUUID().equals(this.playerUUID))
                toReturn.add(minion);
        return toReturn;
    }

    public boolean hasMinionsLoaded() {
        // True as soon as at least one loaded minion is owned by this UUID.
        return getPlayersMinions().size() > 0;
    }


    public UUID getPlayerUUID() {
        return playerUUID;
    }

    public int getTotalMinions() {
        // The "*" type is passed to count minions across all types.
        return MinionAPI.getTotalMinionsOfType(this.playerUUID, "*");
    }
    /**
     * Resolves the online Player for the stored UUID before asking MinionAPI for the limit of the
     * given type.
     */
    public int getMaxMinions(String type) {return MinionAPI.getMaximumAllowedMinions(Bukkit.getPlayer(this.playerUUID), type);}
}
