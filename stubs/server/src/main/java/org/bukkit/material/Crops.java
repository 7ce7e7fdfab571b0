// Stand-in of the Bukkit API for the local test server: legacy data of wheat, carrots, potatoes, beetroots.
package org.bukkit.material;

import org.bukkit.CropState;
import org.bukkit.Material;

public class Crops extends MaterialData {
    public Crops(Material type, byte data) {
        super(type, data);
    }

    public Crops(CropState state) {
        super(Material.WHEAT, state.getData());
    }

    public CropState getState() {
        return CropState.getByData(getData());
    }
}
