// Stand-in of the MassiveCraft Factions ("Factions") plug-in for 002_minions.
package com.massivecraft.factions.entity;

import java.util.UUID;

public class MPlayer {
    private final UUID uuid;

    public MPlayer(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUuid() {
        return uuid;
    }
}
