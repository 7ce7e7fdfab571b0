// Stand-in of the skills plug-in: Integer property.
package io.lumine.mythic.bukkit.utils.config.properties.types;

import io.lumine.mythic.bukkit.utils.config.properties.Property;
import io.lumine.mythic.bukkit.utils.config.properties.PropertyScope;

import org.bukkit.configuration.ConfigurationSection;

public class IntProp extends Property<Integer> {

    public IntProp(PropertyScope scope, String path, int def) {
        super(scope, path, def);
    }

    @Override
    protected Integer read(ConfigurationSection root, String path) {
        Object raw = root.get(path);
        if (raw instanceof Number) return ((Number) raw).intValue();
        try {
            return raw == null ? null : Integer.valueOf(raw.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
