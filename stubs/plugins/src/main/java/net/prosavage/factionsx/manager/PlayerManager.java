// Stand-in of the FactionsX plug-in for 002_minions.
package net.prosavage.factionsx.manager;

import java.util.UUID;
import net.prosavage.factionsx.core.FPlayer;

public final class PlayerManager {
    public static final PlayerManager INSTANCE = new PlayerManager();

    public FPlayer getFPlayer(UUID uuid) {
        return new FPlayer(uuid);
    }
}
