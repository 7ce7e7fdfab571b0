// Stand-in of the Bukkit API for the local test server: an online player (no client connects here).
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, OfflinePlayer, CommandSender {
    String getDisplayName();

    boolean isSneaking();

    void setSneaking(boolean sneak);

    void giveExp(int amount);

    int getTotalExperience();

    int getLevel();

    void setLevel(int level);

    boolean performCommand(String command);
}
