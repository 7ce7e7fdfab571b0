// Stand-in of the RedProtect plug-in for 002_minions.
package br.net.fabiozumbi12.RedProtect.Bukkit;

import br.net.fabiozumbi12.RedProtect.Bukkit.API.RedProtectAPI;
import java.util.ArrayList;
import java.util.List;
import org.bukkit.plugin.java.JavaPlugin;

public class RedProtect extends JavaPlugin {
    /** Regions of every world; tests add to it. */
    public static final List<Region> claims = new ArrayList<>();
    private static RedProtect instance;

    public RedProtect() {
        instance = this;
    }

    public static RedProtect get() {
        return instance;
    }

    public RedProtectAPI getAPI() {
        return new RedProtectAPI();
    }
}
