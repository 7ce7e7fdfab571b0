// Stand-in of the GriefDefender plug-in for 002_minions.
package com.griefdefender.api;

import com.griefdefender.api.claim.Claim;
import org.bukkit.Location;

public class Core {
    private static final Claim WILDERNESS = new Claim(null, null, null);

    public Claim getClaimAt(Location location) {
        Claim claim = Claim.at(location);
        return claim != null ? claim : WILDERNESS;
    }
}
