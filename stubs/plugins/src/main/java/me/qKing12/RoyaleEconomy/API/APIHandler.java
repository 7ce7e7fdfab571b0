// Stand-in of the RoyaleEconomy plug-in for 002_minions.
package me.qKing12.RoyaleEconomy.API;

public class APIHandler {
    public final Shop shop = new Shop();
}
