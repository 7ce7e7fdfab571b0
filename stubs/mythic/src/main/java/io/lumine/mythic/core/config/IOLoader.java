// Stand-in of the skills plug-in: one loaded YAML file of a plug-in.
package io.lumine.mythic.core.config;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class IOLoader<P extends Plugin> {
    private final File file;
    private final FileConfiguration config;

    public IOLoader(P plugin, File file) {
        this.file = file;
        this.config = YamlConfiguration.loadConfiguration(file);
    }

    public FileConfiguration getCustomConfig() {
        return config;
    }

    public File getFile() {
        return file;
    }
}
