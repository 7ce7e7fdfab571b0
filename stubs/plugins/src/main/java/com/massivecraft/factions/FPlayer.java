// Stand-in of the FactionsUUID ("Factions") plug-in for 002_minions.
package com.massivecraft.factions;

import java.util.UUID;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class FPlayer {
    private final UUID uuid;

    public FPlayer(UUID uuid) {
        this.uuid = uuid;
    }

    /** null while the player is offline. */
    public Player getPlayer() {
        return Bukkit.getPlayer(uuid);
    }
}
