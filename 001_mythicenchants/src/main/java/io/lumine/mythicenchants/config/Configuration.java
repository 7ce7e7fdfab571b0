package io.lumine.mythicenchants.config;

import io.lumine.mythic.bukkit.utils.config.properties.Property;
import io.lumine.mythic.bukkit.utils.config.properties.types.IntProp;
import io.lumine.mythic.bukkit.utils.plugin.ReloadableModule;
import io.lumine.mythicenchants.MythicEnchants;

/**
 * The plug-in's settings. Properties of Scope.CONFIG and Scope.RARITIES read config.yml and
 * rarities.yml in the data folder, and see edits to them; load() reads the settings kept here, on
 * construction and again on each reload.
 */
public class Configuration extends ReloadableModule<MythicEnchants> {
    private static final IntProp CLOCK_INTERVAL = Property.Int(Scope.CONFIG, "Configuration.ClockInterval", 1);

    private int clockInterval;

    public Configuration(MythicEnchants plugin) {
        super(plugin);
    }

    @Override
    public void load(MythicEnchants plugin) {
        clockInterval = CLOCK_INTERVAL.get();
    }

    @Override
    public void unload() {
    }

    /**
     * Ticks between two runs of the clock that drives timer skills.
     */
    public long getClockInterval() {
        return clockInterval;
    }
}
