// Stand-in of the HeadDatabase plug-in for 002_minions.
package me.arcaniax.hdb;

import java.util.HashMap;
import java.util.Map;
import me.arcaniax.hdb.api.DatabaseLoadEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class HeadDatabase extends JavaPlugin {
    /** Heads by id; tests add to it. */
    public static final Map<String, ItemStack> heads = new HashMap<>();

    /** The database counts as loaded one tick after start, when DatabaseLoadEvent is fired. */
    @Override
    public void onEnable() {
        getServer().getScheduler().runTask(this, () -> getServer().getPluginManager().callEvent(new DatabaseLoadEvent()));
    }
}
