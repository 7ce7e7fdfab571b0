/*
 * Stores minion records and the list of minion UUIDs in one YAML file, through a single
 * FileConfiguration loaded in the constructor and kept in memory. The constructor fills the
 * inherited minionUUIDs from the MinionUUIDs list, readRecords turns each Minions.<owner>.<key>
 * section into a Record, and writeRecords sets fields under the same paths. Disk writes go through
 * save, which writeUUIDs and deleteRecord call, so writeRecords reaches the file only through its
 * closing writeUUIDs call.
 */
package me.jet315.minions.storage.database;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.jet315.minions.Core;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Keeps minions in players.yml: MinionUUIDs, and Minions.<owner>.<world;x;y;z> records. Every
 * change is written to the file at once.
 */
public class YamlStorage extends Storage {

    private final File file;
    private final FileConfiguration config;

    public YamlStorage() {
        file = new File(Core.getInstance().getDataFolder(), "players.yml");
        config = YamlConfiguration.loadConfiguration(file);
        // Each entry is trimmed before parsing, and one that is not a UUID throws
        // IllegalArgumentException and is skipped, so a bad line drops only itself.
        for (String uuid : config.getStringList("MinionUUIDs")) {
            try {
                minionUUIDs.add(UUID.fromString(uuid.trim()));
            } catch (IllegalArgumentException ignored) {
            }
        }
    }

    @Override
    protected List<Record> readRecords() {
        List<Record> records = new ArrayList<>();
        ConfigurationSection minions = config.getConfigurationSection("Minions");
        // With no Minions section yet, as on a fresh file, the result is an empty list.
        if (minions == null) return records;
        for (String owner : minions.getKeys(false)) {
            for (String key : minions.getConfigurationSection(owner).getKeys(false)) {
                ConfigurationSection s = minions.getConfigurationSection(owner + "." + key);
                Record r = new Record();
                r.owner = UUID.fromString(owner);
                r.type = s.getString("Type");
                r.world = s.getString("World");
                r.x = s.getDouble("X");
                r.y = s.getDouble("Y");
                r.z = s.getDouble("Z");
                r.face = s.getString("Face");
                // Absent keys read as Level 1 and Health 20, other numbers default to 0 and
                // strings to null.
                r.level = s.getInt("Level", 1);
                r.stats = s.getInt("Stats");
                r.health = s.getInt("Health", 20);
                r.name = s.getString("Name");
                r.exp = s.getInt("Exp");
                r.actions = s.getInt("ActionsSinceHealthDrop");
                r.chest = s.getString("Chest");
                r.data = s.getString("Data");
                records.add(r);
            }
        }
        return records;
    }

    @Override
    protected void writeRecords(List<Record> records) {
        for (Record r : records) {
            // A record whose owner and key already exist overwrites that entry, and a null field
            // removes its key from the file.
            String path = "Minions." + r.owner + "." + r.key();
            config.set(path + ".Type", r.type);
            config.set(path + ".World", r.world);
            config.set(path + ".X", r.x);
            config.set(path + ".Y", r.y);
            config.set(path + ".Z", r.z);
            config.set(path + ".Face", r.face);
            config.set(path + ".Level", r.level);
            config.set(path + ".Stats", r.stats);
            config.set(path + ".Health", r.health);
            config.set(path + ".Name", r.name);
            config.set(path + ".Exp", r.exp);
            config.set(path + ".ActionsSinceHealthDrop", r.actions);
            config.set(path + ".Chest", r.chest);
            config.set(path + ".Data", r.data);
        }
        writeUUIDs();
    }

    @Override
    protected void deleteRecord(String key) {
        ConfigurationSection minions = config.getConfigurationSection("Minions");
        if (minions == null) return;
        for (String owner : minions.getKeys(false)) {
            // The key is looked up under every owner, so the caller needs no owner, and the same
            // key under two owners is removed from both.
            if (minions.getConfigurationSection(owner).contains(key)) {
                minions.set(owner + "." + key, null);
            }
        }
        // The file is saved even when nothing matched.
        save();
    }

    @Override
    protected void writeUUIDs() {
        List<String> uuids = new ArrayList<>();
        // The stored list is rebuilt from minionUUIDs on each call, so removals from the
        // collection also reach the file.
        for (UUID uuid : minionUUIDs) uuids.add(uuid.toString());
        config.set("MinionUUIDs", uuids);
        save();
    }

    private void save() {
        try {
            config.save(file);
        } catch (IOException e) {
            // A failed write is only printed: memory keeps the change, the file does not, and
            // callers are not told.
            e.printStackTrace();
        }
    }
}
