// Stand-in of the skills plug-in: the section of a configuration file under one top-level key.
package io.lumine.mythic.core.config;

import io.lumine.mythic.api.config.MythicConfig;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;

public class MythicConfigImpl implements MythicConfig {
    private final String key;
    private final FileConfiguration config;

    public MythicConfigImpl(String key, FileConfiguration config) {
        this.key = key;
        this.config = config;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public List<String> getStringList(String field) {
        List<String> list = new ArrayList<>();
        Object raw = config.get(key + "." + field);
        if (raw instanceof List) {
            for (Object o : (List<?>) raw) list.add(String.valueOf(o));
        }
        return list;
    }
}
