// Stand-in of the Drop2InventoryPlus plug-in for 002_minions.
package de.jeff_media.drop2inventory;

import org.bukkit.plugin.java.JavaPlugin;

public class Drop2InventoryPlus extends JavaPlugin {
}
