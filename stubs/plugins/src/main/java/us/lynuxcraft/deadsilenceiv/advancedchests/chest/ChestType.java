// Stand-in of the AdvancedChests plug-in for 002_minions.
package us.lynuxcraft.deadsilenceiv.advancedchests.chest;

import us.lynuxcraft.deadsilenceiv.advancedchests.services.DispenserService;

public class ChestType {
    public DispenserService getDispenserService() {
        return new DispenserService();
    }
}
