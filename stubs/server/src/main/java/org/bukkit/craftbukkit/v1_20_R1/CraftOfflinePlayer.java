// Stand-in of the server's offline player for the local test server.
package org.bukkit.craftbukkit.v1_20_R1;

import java.util.UUID;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

/**
 * Every lookup goes through the server by UUID: the name comes from the online player, else the
 * server's known name, else the constructor's, and hasPlayedBefore means a known name exists.
 */
public class CraftOfflinePlayer implements OfflinePlayer {
    private final CraftServer server;
    private final UUID uuid;
    private final String name;

    CraftOfflinePlayer(CraftServer server, UUID uuid, String name) {
        this.server = server;
        this.uuid = uuid;
        this.name = name;
    }

    @Override
    public boolean isOnline() {
        return getPlayer() != null;
    }

    @Override
    public String getName() {
        Player player = getPlayer();
        if (player != null) return player.getName();
        String known = server.getKnownName(uuid);
        return known != null ? known : name;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public Player getPlayer() {
        return server.getPlayer(uuid);
    }

    @Override
    public boolean hasPlayedBefore() {
        return server.getKnownName(uuid) != null;
    }

    @Override
    public boolean isOp() {
        return server.isOperator(uuid);
    }

    @Override
    public void setOp(boolean value) {
        server.setOperator(uuid, getName(), value);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof OfflinePlayer && uuid.equals(((OfflinePlayer) obj).getUniqueId());
    }

    @Override
    public int hashCode() {
        return uuid.hashCode();
    }

    @Override
    public String toString() {
        return "CraftOfflinePlayer[UUID=" + uuid + "]";
    }
}
