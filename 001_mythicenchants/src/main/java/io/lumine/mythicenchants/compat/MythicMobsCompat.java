/*
 * A reloadable module for MythicMobs compatibility that the plugin's module system can load and
 * unload. Both hooks are empty.
 */
package io.lumine.mythicenchants.compat;

import io.lumine.mythic.bukkit.utils.plugin.ReloadableModule;
import io.lumine.mythicenchants.MythicEnchants;

public class MythicMobsCompat extends ReloadableModule<MythicEnchants> {
    public MythicMobsCompat(MythicEnchants plugin) {
        super(plugin);
    }

    @Override
    public void load(MythicEnchants plugin) {
    }

    @Override
    public void unload() {
    }
}
