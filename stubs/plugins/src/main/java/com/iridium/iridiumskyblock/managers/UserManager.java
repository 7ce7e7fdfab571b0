// Stand-in of the IridiumSkyblock plug-in for 002_minions.
package com.iridium.iridiumskyblock.managers;

import com.iridium.iridiumskyblock.database.User;
import org.bukkit.entity.Player;

public class UserManager {
    public User getUser(Player player) {
        return new User(player.getUniqueId());
    }
}
