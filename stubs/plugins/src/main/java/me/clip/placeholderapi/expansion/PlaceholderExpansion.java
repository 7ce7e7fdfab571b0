// Stand-in of the PlaceholderAPI plug-in for 002_minions.
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPIPlugin;
import org.bukkit.OfflinePlayer;

public abstract class PlaceholderExpansion {
    public abstract String getIdentifier();

    public String onRequest(OfflinePlayer player, String params) {
        return null;
    }

    /** False when an expansion with this identifier is registered already. */
    public boolean register() {
        return PlaceholderAPIPlugin.expansions.putIfAbsent(getIdentifier().toLowerCase(), this) == null;
    }
}
