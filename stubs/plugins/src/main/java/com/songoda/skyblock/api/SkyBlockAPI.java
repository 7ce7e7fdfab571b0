// Stand-in of the FabledSkyBlock plug-in for 002_minions.
package com.songoda.skyblock.api;

import com.songoda.skyblock.SkyBlock;

public final class SkyBlockAPI {
    public static SkyBlock getImplementation() {
        return SkyBlock.getInstance();
    }
}
