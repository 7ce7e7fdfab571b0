// Stand-in of the skills plug-in: String property.
package io.lumine.mythic.bukkit.utils.config.properties.types;

import io.lumine.mythic.bukkit.utils.config.properties.Property;
import io.lumine.mythic.bukkit.utils.config.properties.PropertyScope;

import org.bukkit.configuration.ConfigurationSection;

public class StringProp extends Property<String> {

    public StringProp(PropertyScope scope, String path, String def) {
        super(scope, path, def);
    }

    @Override
    protected String read(ConfigurationSection root, String path) {
        Object raw = root.get(path);
        return raw == null || raw instanceof ConfigurationSection ? null : String.valueOf(raw);
    }
}
