// Stand-in of the SuperiorSkyblock2 plug-in for 002_minions.
package com.bgsoftware.superiorskyblock.api.wrappers;

import java.util.UUID;

public class SuperiorPlayer {
    private final UUID uuid;

    public SuperiorPlayer(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUniqueId() {
        return uuid;
    }
}
