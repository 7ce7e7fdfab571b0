package me.jet315.minions.storage;

import java.io.File;
import java.io.IOException;

import me.jet315.minions.Core;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A YAML file in the plugin's data folder. The bundled default is copied when the file is missing,
 * and the file is loaded before the constructor returns.
 */
public class DataFile {

    private final File file;
    private final FileConfiguration config;

    public DataFile(String fileName, Core core) {
        if (!core.getDataFolder().exists()) {
            core.getDataFolder().mkdirs();
        }
        file = new File(core.getDataFolder(), fileName);
        if (!file.exists()) {
            core.saveResource(fileName, false);
        }
        config = YamlConfiguration.loadConfiguration(file);
    }

    public FileConfiguration getConfig() {
        return config;
    }

    public void saveFile() {
        try {
            config.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
