// Stand-in of the skills plug-in: Map<Integer, Double> property.
package io.lumine.mythic.bukkit.utils.config.properties.types;

import io.lumine.mythic.bukkit.utils.config.properties.Property;
import io.lumine.mythic.bukkit.utils.config.properties.PropertyScope;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

public class Int2DoubleMapProp extends Property<Map<Integer, Double>> {

    public Int2DoubleMapProp(PropertyScope scope, String path) {
        super(scope, path, new HashMap<>());
    }

    @Override
    protected Map<Integer, Double> read(ConfigurationSection root, String path) {
        Map<Integer, Double> map = new HashMap<>();
        ConfigurationSection section = root.getConfigurationSection(path);
        if (section == null) return map;
        for (String key : section.getKeys(false)) {
            Object value = section.get(key);
            try {
                map.put(Integer.parseInt(key.trim()), value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(String.valueOf(value).trim()));
            } catch (NumberFormatException ignored) {
                // not a number: left out
            }
        }
        return map;
    }
}
