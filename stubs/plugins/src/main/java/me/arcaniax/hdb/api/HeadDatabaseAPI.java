// Stand-in of the HeadDatabase plug-in for 002_minions.
package me.arcaniax.hdb.api;

import me.arcaniax.hdb.HeadDatabase;
import org.bukkit.inventory.ItemStack;

public class HeadDatabaseAPI {
    /** Throws NullPointerException for an unknown id. */
    public ItemStack getItemHead(String id) {
        return HeadDatabase.heads.get(id).clone();
    }
}
