// Stand-in of the EconomyShopGUI plug-in for 002_minions.
package me.gypopo.economyshopgui.objects;

public class ShopItem {
    private final double price;

    public ShopItem(double price) {
        this.price = price;
    }

    /** Sell price of one item (stand-in only). */
    public double price() {
        return price;
    }
}
