// Stand-in of the Oraxen plug-in for 002_minions.
package io.th0rgal.oraxen;

import io.th0rgal.oraxen.mechanics.provided.gameplay.noteblock.NoteBlockMechanic;
import java.util.HashMap;
import java.util.Map;
import org.bukkit.Location;
import org.bukkit.plugin.java.JavaPlugin;

public class OraxenPlugin extends JavaPlugin {
    /** Placed note-block mechanics by block location; tests add to it. */
    public static final Map<Location, NoteBlockMechanic> blocks = new HashMap<>();
}
