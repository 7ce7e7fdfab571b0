// Stand-in of the SuperiorSkyblock2 plug-in for 002_minions.
package com.bgsoftware.superiorskyblock.api.handlers;

import com.bgsoftware.superiorskyblock.SuperiorSkyblockPlugin;
import org.bukkit.block.Block;

public class GridManager {
    public int getBlockAmount(Block block) {
        return SuperiorSkyblockPlugin.blockAmounts.getOrDefault(block.getLocation(), 1);
    }

    public void setBlockAmount(Block block, int amount) {
        SuperiorSkyblockPlugin.blockAmounts.put(block.getLocation(), amount);
    }
}
