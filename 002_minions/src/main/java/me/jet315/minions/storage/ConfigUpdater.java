/*
 * Brings the plugin's YAML files up to the running plugin version, doing all of the work from the
 * constructor. It reads ConfigVersion from players.yml, then either runs the ordered update steps
 * or copies a sibling Minions folder into the data folder. In every case it writes the current
 * version back. Each update step loads its own file, edits keys and saves it at once.
 */
package me.jet315.minions.storage;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import me.jet315.minions.Core;

import org.apache.commons.io.FileUtils;
import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigUpdater {

    /**
     * Both hold raw version strings; updateConfigurations compares them only after stripping the
     * dots.
     */
    private String pluginVersion;
    private String configurationVersion;

    public ConfigUpdater(Core core) {
        pluginVersion = core.getDescription().getVersion();

        FileConfiguration playersYML = getFileConfiguration(core, "players.yml");

        try {
            // A missing ConfigVersion gives null, so the comparison on the next line throws
            // NullPointerException and control passes to the catch below.
            configurationVersion = playersYML.getString("ConfigVersion");
            if (!configurationVersion.equalsIgnoreCase(pluginVersion) && !configurationVersion.equalsIgnoreCase("%LATEST%")) //Updating is required
            {
                updateConfigurations(core);
            } else if (configurationVersion.equalsIgnoreCase("%LATEST%")) { //This version has data stored in the minions folder
                // Resolves to a folder named Minions beside this plugin's data folder.
                File folder = new File(core.getDataFolder().getPath() + "/../Minions");
                if (folder.exists() && folder.list().length == 10) { //If the folder holds exactly 10 entries
                    new File(core.getDataFolder(), "players.yml").delete(); //remove the old players.yml
                    // Merges the folder's files into the data folder, overwriting files of the
                    // same name.
                    FileUtils.copyDirectory(folder, core.getDataFolder()); //copy the minions folder to the jetsminoins (core.getDataFolder)

                    playersYML = getFileConfiguration(core, "players.yml"); //reload the playersYML as the old one has been deleted.
                    updateMessage("Minions >> Successfully copied the folder contents from Minions to JetsMinions");
                }
            }
        } catch (Exception ex) {
            // Stripped of dots this is 22, which is below every threshold, so every step runs if the
            // plugin's number is higher.
            configurationVersion = "2.2";
            updateConfigurations(core);
        } finally {
            // Runs even after an exception, so the stored version becomes the plugin version and
            // the same steps do not run again on the next start.
            playersYML.set("ConfigVersion", core.getDescription().getVersion());
            saveFile(core, playersYML, "players.yml");
        }
    }


    private void updateConfigurations(Core core) {
        // The dots are removed and the digits read as one number, so "3.7.1" becomes 371 and
        // "5.0.1" becomes 501. A non-numeric version makes Double.valueOf throw
        // NumberFormatException.
        double jetsMinionsVerison = Double.valueOf(configurationVersion.replaceAll("\\.", ""));
        double currentVersion = Double.valueOf(pluginVersion.replaceAll("\\.", ""));

        // Nothing runs unless the plugin's number is higher. The blocks are cumulative: every one
        // whose threshold is at least the stored number runs, lowest first. For example, stored
        // 415 with plugin 501 runs the 415, 433, 499 and 501 blocks.
        if (currentVersion > jetsMinionsVerison) {
            if (jetsMinionsVerison <= 311) {
                FileConfiguration configYML = getFileConfiguration(core, "messages.yml");
                configYML.set("MinionExpGiven", "&AYou have collected &e%EXP% EXP &afrom this minion!");
                saveFile(core, configYML, "messages.yml");
            }
            if (jetsMinionsVerison <= 334) {
                FileConfiguration configYML = getFileConfiguration(core, "messages.yml");
                configYML.set("MinionStoreNotEnoughMoney", "&cYou do not have enough money to buy this Minion!");
                configYML.set("MinionStorePurchase", "&cYou have bought the %MINIONTYPE% Minion for %MONEYNEEDED%!");
                saveFile(core, configYML, "messages.yml");
            }
            if (jetsMinionsVerison <= 371)
            {
                FileConfiguration playersYML = getFileConfiguration(core, "players.yml");
                playersYML.set("MinionUUIDs", " ");
                saveFile(core, playersYML, "players.yml");
            }
            if (jetsMinionsVerison <= 381) {
                FileConfiguration configYML = getFileConfiguration(core, "config.yml");
                configYML.set("UseUUIDs", true);
                saveFile(core, configYML, "config.yml");
            }
            if (jetsMinionsVerison <= 410) {
                // Deleting first and then calling saveResource with replace set to true writes the
                // bundled hooks.yml afresh.
                new File(core.getDataFolder(), "hooks.yml").delete();
                core.saveResource("hooks.yml", true);
                updateMessage("Minions >> Successfully updated the hooks.yml");
            }
            if (jetsMinionsVerison <= 415) {
                FileConfiguration configYML = getFileConfiguration(core, "messages.yml");
                configYML.set("MinionChestToFar", "&cYou have placed this far %RANGEPLACED% away, the maximum distance is %REQUIREDRANGE%");
                saveFile(core, configYML, "messages.yml");
                updateMessage("Minions >> Successfully updated the Messages.yml");
            }
            // This replaces hooks.yml with the bundled copy, so it must stay ahead of the 499 and
            // 501 blocks that add keys to that file, or their keys would be lost.
            if (jetsMinionsVerison <= 433) {
                new File(core.getDataFolder(), "hooks.yml").delete();
                core.saveResource("hooks.yml", true);
                updateMessage("Minions >> Successfully updated the hooks.yml");
            }
            if (jetsMinionsVerison <= 499) {
                FileConfiguration configYML = getFileConfiguration(core, "hooks.yml");
                configYML.set("Hooks.UseCMI", true);
                configYML.set("Hooks.UseEssentials", true);
                configYML.set("Hooks.UseShopGUIPlus", true);
                saveFile(core, configYML, "hooks.yml");
                updateMessage("Minions >> Successfully updated the hooks.yml");
            }
            if (jetsMinionsVerison <= 501) {
                FileConfiguration configYML = getFileConfiguration(core, "hooks.yml");
                configYML.set("Hooks.UseUltimateStacker", true);
                saveFile(core, configYML, "hooks.yml");
                updateMessage("Minions >> Successfully updated the hooks.yml");
            }
        }
    }

    /**
     * Creates the data folder if it is absent and copies the bundled default when the file is
     * missing, without overwriting, so a first run loads the defaults.
     */
    private FileConfiguration getFileConfiguration(Core core, String fileName) {
        if (!core.getDataFolder().exists())
            core.getDataFolder().mkdirs();
        File file = new File(core.getDataFolder(), fileName);
        if (!file.exists()) {
            core.saveResource(fileName, false);
        }
        return YamlConfiguration.loadConfiguration(file);
    }

    /**
     * An IOException is printed and swallowed, so the caller is not told that the save failed and
     * carries on.
     */
    private void saveFile(Core core, FileConfiguration fc, String fileName) {
        try {
            fc.save(new File(core.getDataFolder(), fileName));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs through the server's logger at INFO level.
     */
    private void updateMessage(String message) {
        Bukkit.getLogger().log(Level.INFO, message);
    }

}
