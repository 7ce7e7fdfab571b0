package io.lumine.mythicenchants.metrics;

import io.lumine.mythicenchants.MythicEnchants;

/**
 * Usage metrics hook. No metrics service or plug-in id is configured, so it sends nothing.
 */
public class bStats {
    public bStats(MythicEnchants plugin) {
    }
}
