// Stand-in of the BentoBox plug-in for 002_minions.
package world.bentobox.bentobox.managers;

import java.util.UUID;
import world.bentobox.bentobox.api.user.User;

public class PlayersManager {
    public User getUser(UUID uuid) {
        return new User(uuid);
    }
}
