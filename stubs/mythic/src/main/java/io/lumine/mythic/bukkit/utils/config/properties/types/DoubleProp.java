// Stand-in of the skills plug-in: Double property.
package io.lumine.mythic.bukkit.utils.config.properties.types;

import io.lumine.mythic.bukkit.utils.config.properties.Property;
import io.lumine.mythic.bukkit.utils.config.properties.PropertyScope;

import org.bukkit.configuration.ConfigurationSection;

public class DoubleProp extends Property<Double> {

    public DoubleProp(PropertyScope scope, String path, double def) {
        super(scope, path, def);
    }

    @Override
    protected Double read(ConfigurationSection root, String path) {
        Object raw = root.get(path);
        if (raw instanceof Number) return ((Number) raw).doubleValue();
        try {
            return raw == null ? null : Double.valueOf(raw.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
