package me.jet315.minions.hooks;

import com.griefdefender.api.GriefDefender;
import com.griefdefender.api.claim.Claim;
import com.griefdefender.api.claim.TrustTypes;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The wilderness is open. In a claim only its owner and players trusted as builders may build.
 */
public class GriefDefenderHook implements ProtectionPluginHook {

    public JavaPlugin getPluginHook() {
        return null;
    }

    public boolean canBuild(Player p, Location loc) {
        Claim claim = GriefDefender.getCore().getClaimAt(loc);
        if (claim == null || claim.isWilderness()) return true;
        return p.getUniqueId().equals(claim.getOwnerUniqueId()) || claim.isUserTrusted(p.getUniqueId(), TrustTypes.BUILDER);
    }

}
