// Stand-in of the PreciousStones plug-in for 002_minions.
package net.sacredlabyrinth.Phaed.PreciousStones.api;

import net.sacredlabyrinth.Phaed.PreciousStones.PreciousStones;
import net.sacredlabyrinth.Phaed.PreciousStones.field.Field;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class IApi {
    public boolean isPStone(Location location) {
        for (Location stone : PreciousStones.pstones) {
            if (stone.getWorld() == location.getWorld() && stone.getBlockX() == location.getBlockX()
                    && stone.getBlockY() == location.getBlockY() && stone.getBlockZ() == location.getBlockZ()) return true;
        }
        return false;
    }

    /** Outside fields anyone may place; inside, the field's owner and members. */
    public boolean canPlace(Player player, Location location) {
        Field field = Field.at(location);
        return field == null || field.allows(player.getUniqueId());
    }
}
