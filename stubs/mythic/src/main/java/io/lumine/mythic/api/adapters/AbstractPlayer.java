// Stand-in of the skills plug-in: a player independent of the server API.
package io.lumine.mythic.api.adapters;

import org.bukkit.entity.Player;

public class AbstractPlayer extends AbstractEntity {

    public AbstractPlayer(Player player) {
        super(player);
    }

    public boolean isOnline() {
        return ((Player) getBukkitEntity()).isOnline();
    }
}
