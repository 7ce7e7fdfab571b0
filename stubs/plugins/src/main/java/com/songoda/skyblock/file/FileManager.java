// Stand-in of the FabledSkyBlock plug-in for 002_minions.
package com.songoda.skyblock.file;

import java.io.File;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FileManager {
    public Config getConfig(File file) {
        return new Config(file);
    }

    public static class Config {
        private final File file;

        Config(File file) {
            this.file = file;
        }

        /**
         * Rereads the file each call; FabledSkyBlock keeps it loaded.
         */
        public FileConfiguration getFileConfiguration() {
            return YamlConfiguration.loadConfiguration(file);
        }
    }
}
