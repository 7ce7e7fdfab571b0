// Stand-in of the SuperiorSkyblock2 plug-in for 002_minions.
package com.bgsoftware.superiorskyblock.api;

import com.bgsoftware.superiorskyblock.api.handlers.GridManager;

public interface SuperiorSkyblock {
    GridManager getGrid();
}
