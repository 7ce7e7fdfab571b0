/*
 * Allows building only on an IridiumSkyblock island, and only when the player's role there holds
 * the block-break permission.
 */
package me.jet315.minions.hooks;

import com.iridium.iridiumskyblock.IridiumSkyblock;
import com.iridium.iridiumskyblock.database.Island;
import com.iridium.iridiumskyblock.database.User;
import com.iridium.iridiumteams.Permission;

import java.util.Optional;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class IridiumSkyblockHook implements ProtectionPluginHook {

    @Override
    public JavaPlugin getPluginHook() {
        return null;
    }

    @Override
    public boolean canBuild(Player p, Location loc) {
        Permission permission = IridiumSkyblock.getInstance().getPermissions().blockBreak;
        // The island is resolved from the location; with no island there, building is refused.
        Optional<Island> islandOptional = IridiumSkyblock.getInstance().getIslandManager().getTeamViaLocation(loc);
        if(islandOptional.isPresent()){
            Island island = islandOptional.get();
            User user = IridiumSkyblock.getInstance().getUserManager().getUser(p);
            // The answer comes from the island's team permission for this user under the key
            // "blockBreak".
            return IridiumSkyblock.getInstance().getIslandManager().getTeamPermission(island, user, "blockBreak");
        }
        return false;
    }
}
