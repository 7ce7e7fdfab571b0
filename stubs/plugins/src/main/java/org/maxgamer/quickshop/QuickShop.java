// Stand-in of the QuickShop plug-in for 002_minions.
package org.maxgamer.quickshop;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class QuickShop extends JavaPlugin {
    /** Items shown as shop displays (matched ignoring amount); tests add to it. */
    public static final List<ItemStack> displayItems = new ArrayList<>();
}
