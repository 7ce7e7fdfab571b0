// Stand-in of the Residence plug-in for 002_minions.
package com.bekvon.bukkit.residence.protection;

import com.bekvon.bukkit.residence.containers.Flags;
import org.bukkit.entity.Player;

public class FlagPermissions {
    private final ClaimedResidence residence;

    public FlagPermissions(ClaimedResidence residence) {
        this.residence = residence;
    }

    /** Outside residences the default answers; inside, the owner and members have every flag. */
    public boolean playerHas(Player player, Flags flag, boolean def) {
        return residence == null ? def : residence.allows(player.getUniqueId());
    }
}
