// Stand-in of the Bukkit API for the local test server: legacy data of nether wart.
package org.bukkit.material;

import org.bukkit.Material;
import org.bukkit.NetherWartsState;

public class NetherWarts extends MaterialData {
    public NetherWarts(Material type, byte data) {
        super(type, data);
    }

    public NetherWarts(NetherWartsState state) {
        super(Material.NETHER_WART, (byte) state.ordinal());
    }

    public NetherWartsState getState() {
        return NetherWartsState.values()[getData() & 3];
    }
}
