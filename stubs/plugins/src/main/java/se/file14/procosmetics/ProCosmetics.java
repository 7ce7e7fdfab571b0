// Stand-in of the ProCosmetics plug-in for 002_minions.
package se.file14.procosmetics;

import org.bukkit.plugin.java.JavaPlugin;

public class ProCosmetics extends JavaPlugin {
}
