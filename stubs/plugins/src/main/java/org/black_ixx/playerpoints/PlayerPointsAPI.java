// Stand-in of the PlayerPoints plug-in for 002_minions.
package org.black_ixx.playerpoints;

import java.util.UUID;

/**
 * Points stay in memory here; PlayerPoints itself keeps them in a database.
 */
public class PlayerPointsAPI {
    public int look(UUID player) {
        return PlayerPoints.points.getOrDefault(player, 0);
    }

    public boolean take(UUID player, int amount) {
        if (amount < 0 || look(player) < amount) return false;
        PlayerPoints.points.put(player, look(player) - amount);
        return true;
    }

    public boolean give(UUID player, int amount) {
        if (amount < 0) return false;
        PlayerPoints.points.put(player, look(player) + amount);
        return true;
    }
}
