// Stand-in of the Oraxen plug-in for 002_minions.
package io.th0rgal.oraxen.utils.drops;

import java.util.List;

public class Drop {
    private final List<Loot> loots;

    public Drop(List<Loot> loots) {
        this.loots = loots;
    }

    public List<Loot> getLoots() {
        return loots;
    }
}
