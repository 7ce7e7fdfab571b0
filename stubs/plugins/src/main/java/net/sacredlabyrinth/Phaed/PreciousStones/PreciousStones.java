// Stand-in of the PreciousStones plug-in for 002_minions.
package net.sacredlabyrinth.Phaed.PreciousStones;

import java.util.ArrayList;
import java.util.List;
import net.sacredlabyrinth.Phaed.PreciousStones.api.IApi;
import net.sacredlabyrinth.Phaed.PreciousStones.field.Field;
import org.bukkit.Location;
import org.bukkit.plugin.java.JavaPlugin;

public class PreciousStones extends JavaPlugin {
    /** Protection fields of every world; tests add to it. */
    public static final List<Field> claims = new ArrayList<>();
    /** Blocks that are protection stones; tests add to it. */
    public static final List<Location> pstones = new ArrayList<>();

    public static IApi API() {
        return new IApi();
    }
}
