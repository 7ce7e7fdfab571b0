// Stand-in of the BentoBox plug-in for 002_minions.
package world.bentobox.bentobox.api.events.team;

import java.util.UUID;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import world.bentobox.bentobox.database.objects.Island;

/**
 * Not cancellable here, unlike BentoBox, whose team events are cancellable.
 */
public class TeamKickEvent extends Event {
    private static final HandlerList HANDLERS = new HandlerList();
    private final Island island;
    private final UUID playerUUID;

    public TeamKickEvent(Island island, UUID playerUUID) {
        this.island = island;
        this.playerUUID = playerUUID;
    }

    public Island getIsland() {
        return island;
    }

    public UUID getPlayerUUID() {
        return playerUUID;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }
}
