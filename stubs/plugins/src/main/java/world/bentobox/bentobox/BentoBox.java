// Stand-in of the BentoBox plug-in for 002_minions.
package world.bentobox.bentobox;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.plugin.java.JavaPlugin;
import world.bentobox.bentobox.database.objects.Island;
import world.bentobox.bentobox.managers.IslandsManager;
import world.bentobox.bentobox.managers.PlayersManager;

public class BentoBox extends JavaPlugin {
    /** Islands of every world; tests add to it. */
    public static final List<Island> islands = new ArrayList<>();

    private static BentoBox instance;

    public BentoBox() {
        instance = this;
    }

    public static BentoBox getInstance() {
        return instance;
    }

    /**
     * Here each call builds a new manager; BentoBox returns its one shared manager.
     */
    public IslandsManager getIslands() {
        return new IslandsManager();
    }

    public PlayersManager getPlayers() {
        return new PlayersManager();
    }
}
