// Stand-in of the FactionsX plug-in for 002_minions.
package net.prosavage.factionsx;

import java.util.ArrayList;
import java.util.List;
import net.prosavage.factionsx.core.Faction;
import org.bukkit.plugin.java.JavaPlugin;

public class FactionsX extends JavaPlugin {
    /** Faction land of every world; tests add to it. */
    public static final List<Faction> claims = new ArrayList<>();
}
