package io.lumine.mythicenchants.compat;

import io.lumine.mythicenchants.MythicEnchants;

/**
 * Builds the compatibility modules: only the one for the skills plug-in, which is always present.
 */
public class CompatibilityManager {
    public CompatibilityManager(MythicEnchants plugin) {
        plugin.bind(new MythicMobsCompat(plugin));
    }
}
