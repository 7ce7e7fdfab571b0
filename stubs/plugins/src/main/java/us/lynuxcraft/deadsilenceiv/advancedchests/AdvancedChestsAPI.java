// Stand-in of the AdvancedChests plug-in for 002_minions.
package us.lynuxcraft.deadsilenceiv.advancedchests;

import us.lynuxcraft.deadsilenceiv.advancedchests.managers.ChestManager;

public final class AdvancedChestsAPI {
    public static ChestManager getChestManager() {
        return new ChestManager();
    }
}
