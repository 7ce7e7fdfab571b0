// Stand-in of the CoreProtect plug-in for 002_minions.
package net.coreprotect;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.plugin.java.JavaPlugin;

public class CoreProtect extends JavaPlugin {
    /** Logged block changes, "placement|removal USER WORLD X Y Z MATERIAL"; tests read it. */
    public static final List<String> log = new ArrayList<>();

    public CoreProtectAPI getAPI() {
        return new CoreProtectAPI();
    }
}
