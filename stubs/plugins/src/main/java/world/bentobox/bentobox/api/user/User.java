// Stand-in of the BentoBox plug-in for 002_minions.
package world.bentobox.bentobox.api.user;

import java.util.UUID;

public class User {
    private final UUID uuid;

    public User(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUniqueId() {
        return uuid;
    }
}
