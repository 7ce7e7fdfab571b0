// Stand-in of the SimplePets plug-in for 002_minions.
package simplepets.brainsynder.api.plugin;

import org.bukkit.entity.Entity;
import simplepets.brainsynder.SimplePetsPlugin;

public final class SimplePets {
    public static boolean isPetEntity(Entity entity) {
        return SimplePetsPlugin.pets.contains(entity.getUniqueId());
    }
}
