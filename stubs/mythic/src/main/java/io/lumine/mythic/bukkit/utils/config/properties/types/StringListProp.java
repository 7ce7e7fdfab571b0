// Stand-in of the skills plug-in: List<String> property.
package io.lumine.mythic.bukkit.utils.config.properties.types;

import io.lumine.mythic.bukkit.utils.config.properties.Property;
import io.lumine.mythic.bukkit.utils.config.properties.PropertyScope;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;

public class StringListProp extends Property<List<String>> {

    public StringListProp(PropertyScope scope, String path) {
        super(scope, path, new ArrayList<>());
    }

    @Override
    protected List<String> read(ConfigurationSection root, String path) {
        List<String> list = new ArrayList<>();
        Object raw = root.get(path);
        if (raw instanceof List) {
            for (Object o : (List<?>) raw) list.add(String.valueOf(o));
        } else if (raw != null && !(raw instanceof ConfigurationSection)) {
            list.add(String.valueOf(raw));
        }
        return list;
    }
}
