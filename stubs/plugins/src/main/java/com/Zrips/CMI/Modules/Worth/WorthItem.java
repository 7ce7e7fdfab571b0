// Stand-in of the CMI plug-in for 002_minions.
package com.Zrips.CMI.Modules.Worth;

public class WorthItem {
    private final double sellPrice;

    public WorthItem(double sellPrice) {
        this.sellPrice = sellPrice;
    }

    public double getSellPrice() {
        return sellPrice;
    }
}
