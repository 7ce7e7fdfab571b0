/*
 * Loads one minion type's upgrade YAML from the minionupgrades directory in the plugin data folder
 * and answers lookups on it. The constructor makes sure the directory and file exist, copying a
 * bundled copy when one is present or creating an empty file, and then parses it.
 * setMaxUpgradeLevel can then seed an empty file with level entries. Integer, double, boolean,
 * list and per-level setting reads are cached in maps after the first lookup, so those getters do
 * not see later edits to the config. String, level-cost and message reads go straight to the
 * config.
 */
package me.jet315.minions.minions;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;

import me.jet315.minions.Core;
import me.jet315.minions.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class MinionFileConfiguration {

    private String minion;
    private File file;
    private FileConfiguration config;
    /**
     * Per-level setting strings, filled by getSettingAtLevel only when that level's key is
     * present.
     */
    HashMap<Integer, String> settingsCache = new HashMap<Integer, String>();

    public MinionFileConfiguration(String minion){
        this.minion = minion;
        cache.clear();
        loadFileConfiguration(loadFolder());
    }

    /**
     * Example with an empty file and max 3: SettingsAtLevel1 is set to null, which removes that
     * key. Levels 2 and 3 each get a cost of 100, the placeholder setting and an upgrade message,
     * MaxLevel becomes 3, and then the file is written.
     */
    public void setMaxUpgradeLevel(int max){
        // Defaults are written only when the file is empty or names a MaxLevel without Settings, so
        // configured levels are never overwritten.
        if (file.length() == 0 || (!config.contains("Settings") && max > 1)) {
            if (max <= 1){
                //No upgrades
                config.set("MaxLevel", 1);
            }else{
                for (int i = 1; i <= max; i++) {
                    if (i == 1) {
                        config.set("Settings.SettingsAtLevel" + i, null);
                    } else {
                        config.set("Levels.CostToUpgradeToLevel" + i, 100);
                        config.set("Settings.SettingsAtLevel" + i, "CustomMinionSetting");
                        config.set("Messages.MessageOnUpgradeTo" + i, "&aYou have upgraded the minion to level " + i + "!");
                    }
                }
                config.set("MaxLevel", max);
            }
            try {
                config.save(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public String getStringValue(String option){
        // Returns an empty string for a missing key, and the result is not cached.
        return config.getString(option,"");
    }

    private HashMap<String, Integer> integerCache = new HashMap<>();
    public int getIntegerValue(String option){
        if (integerCache.containsKey(option)){
            return integerCache.get(option);
        }
        // -1 marks a missing or non-numeric key and is cached like any other value.
        int value = config.getInt(option,-1);
        integerCache.put(option, value);
        return value;
    }

    private HashMap<String, Double> doubleCache = new HashMap<>();
    public double getDoubleValue(String option){
        if (doubleCache.containsKey(option)){
            return doubleCache.get(option);
        }
        double value = config.getDouble(option,-1);
        doubleCache.put(option, value);
        return value;
    }

    private HashMap<String, Boolean> cache = new HashMap<>();
    public boolean getBooleanValue(String option, boolean defaultVal){
        if (cache.containsKey(option)){
            return cache.get(option);
        }
        cache.put(option, config.getBoolean(option, defaultVal));
        return cache.get(option);
    }

    private HashMap<String, List<String>> listCache = new HashMap<>();
    public List<String> getStringValues(String option){
        if (listCache.containsKey(option)){
            return listCache.get(option);
        }
        List<String> values = config.getStringList(option);
        listCache.put(option, values);
        return values;
    }

    public int getMaxMinionLevel(){
        return config.getInt("MaxLevel");
    }

    public long getCostForNextUpgrade(int level){
        // Looks one level ahead: at level 2 it reads CostToUpgradeToLevel3, and a missing key
        // gives 0.
        return config.getLong("Levels.CostToUpgradeToLevel" + (level +1));
    }

    public String getUpgradeMessage(int level){
        // level is the level being reached, matching the MessageOnUpgradeTo keys written by
        // setMaxUpgradeLevel.
        return Utils.translateColorCodes(config.getString("Messages.MessageOnUpgradeTo" + level));
    }

    public String getSettingAtLevel(int level)  {
        try{
            if (settingsCache.containsKey(level)){
                return settingsCache.get(level);
            }else{
                String value = config.getString("Settings.SettingsAtLevel" + level);
                if (value == null){
                    // A missing key is turned into an exception so the handler below logs it and
                    // answers with the top level's setting instead; nothing is cached for that
                    // level.
                    throw new NullPointerException();
                }
                settingsCache.put(level, value);
                return value;
            }
        }catch (Exception e){
            Bukkit.getLogger().log(Level.SEVERE, "[JetsMinions] >> Error occurred for minion "+minion+" when trying to get level "+level+" from the config");
            return  config.getString("Settings.SettingsAtLevel" + getMaxMinionLevel());
        }
    }

    private void loadFileConfiguration(boolean loadedFolder){
        if (loadedFolder){
            // There is one file per minion string passed to the constructor, for example
            // Farmer.yml for Farmer.
            file = new File(Core.getInstance().getDataFolder()+"/minionupgrades", (minion+".yml"));
            if (!file.exists()){
                try {
                    // A copy shipped with the plugin under the same path is written out without
                    // replacing anything; otherwise the new file stays empty, which is what lets
                    // setMaxUpgradeLevel seed it.
                    if (Core.getInstance().getResource("minionupgrades/" + minion + ".yml") != null) {
                        Core.getInstance().saveResource("minionupgrades/" + minion + ".yml", false);
                    } else {
                        file.createNewFile();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            config =  YamlConfiguration.loadConfiguration(file);
        }else{
            Bukkit.getLogger().log(Level.INFO, "[JetsMinions] >> Error occurred while trying to load MinionSettings folder");
        }
    }

    private boolean loadFolder(){
        File file = new File(Core.getInstance().getDataFolder()+"/minionupgrades");
        if (!file.exists()){
            // mkdir creates only this last directory, and its result decides whether the file is
            // loaded at all.
            return file.mkdir();
        }
        return true;
    }
}
