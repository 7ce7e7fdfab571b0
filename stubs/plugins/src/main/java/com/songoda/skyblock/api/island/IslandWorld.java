// Stand-in of the FabledSkyBlock plug-in for 002_minions.
package com.songoda.skyblock.api.island;

public enum IslandWorld {
    OVERWORLD
}
