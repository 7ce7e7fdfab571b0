// Stand-in of the skills plug-in: Set<String> property.
package io.lumine.mythic.bukkit.utils.config.properties.types;

import io.lumine.mythic.bukkit.utils.config.properties.Property;
import io.lumine.mythic.bukkit.utils.config.properties.PropertyScope;
import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;

public class NodeListProp extends Property<Set<String>> {

    public NodeListProp(PropertyScope scope, String path) {
        super(scope, path, new LinkedHashSet<>());
    }

    @Override
    protected Set<String> read(ConfigurationSection root, String path) {
        ConfigurationSection section = path.isEmpty() ? root : root.getConfigurationSection(path);
        return section == null ? new LinkedHashSet<>() : new LinkedHashSet<>(section.getKeys(false));
    }
}
