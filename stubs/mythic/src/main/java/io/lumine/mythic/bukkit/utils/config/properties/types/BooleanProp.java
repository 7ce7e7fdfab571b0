// Stand-in of the skills plug-in: Boolean property.
package io.lumine.mythic.bukkit.utils.config.properties.types;

import io.lumine.mythic.bukkit.utils.config.properties.Property;
import io.lumine.mythic.bukkit.utils.config.properties.PropertyScope;

import org.bukkit.configuration.ConfigurationSection;

public class BooleanProp extends Property<Boolean> {

    public BooleanProp(PropertyScope scope, String path, boolean def) {
        super(scope, path, def);
    }

    @Override
    protected Boolean read(ConfigurationSection root, String path) {
        Object raw = root.get(path);
        if (raw instanceof Boolean) return (Boolean) raw;
        return raw == null ? null : Boolean.valueOf(raw.toString().trim());
    }
}
