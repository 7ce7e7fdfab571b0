// Stand-in of the RedProtect plug-in for 002_minions.
package br.net.fabiozumbi12.RedProtect.Bukkit.API;

import br.net.fabiozumbi12.RedProtect.Bukkit.Region;
import org.bukkit.Location;

public class RedProtectAPI {
    /** null outside every region. */
    public Region getRegion(Location location) {
        return Region.at(location);
    }
}
