// Stand-in of the IridiumSkyblock plug-in for 002_minions.
package com.iridium.iridiumskyblock.database;

import java.util.UUID;

public class User {
    private final UUID uuid;

    public User(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUuid() {
        return uuid;
    }
}
