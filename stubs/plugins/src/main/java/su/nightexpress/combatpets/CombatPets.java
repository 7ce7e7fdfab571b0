// Stand-in of the CombatPets plug-in for 002_minions.
package su.nightexpress.combatpets;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import org.bukkit.plugin.java.JavaPlugin;

public class CombatPets extends JavaPlugin {
    /** UUIDs of the entities that are pets; tests add to it. */
    public static final Set<UUID> pets = new HashSet<>();
}
