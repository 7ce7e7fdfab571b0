/*
 * Picks the store once, when constructed, from the database type in the properties, and opens an
 * SqlStorage over a JDBC connection for MySQL or SQLite. The YAML type, or any SQLException,
 * including one raised by SqlStorage creating its tables, leads to a YamlStorage.
 */
package me.jet315.minions.storage.database;

import java.io.File;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.logging.Level;

import me.jet315.minions.Core;
import me.jet315.minions.storage.Properties;

import org.bukkit.Bukkit;

/**
 * Opens the store config.yml chooses. When the database cannot be reached, the minions are kept
 * in players.yml instead and the database type is set to YAML.
 */
public class DataController {

    private Storage storage;

    public DataController() {
        Properties properties = Core.getInstance().getProperties();
        try {
            if (properties.getDatabaseType() == DatabaseType.MYSQL) {
                // The host, port, database name and SSL flag go into the URL; the user and
                // password are passed separately.
                storage = new SqlStorage(DriverManager.getConnection("jdbc:mysql://" + properties.getMySQLHost() + ":" + properties.getMySQLPort() + "/" + properties.getMySQLDB()
                        + "?useSSL=" + properties.isMySQLSSL() + "&permitMysqlScheme", properties.getMySQLUser(), properties.getMySQLPassword()));
            } else if (properties.getDatabaseType() == DatabaseType.SQLITE) {
                // The SQLite database is the file minions.db in the plugin's data folder, given by
                // its absolute path.
                storage = new SqlStorage(DriverManager.getConnection("jdbc:sqlite:" + new File(Core.getInstance().getDataFolder(), "minions.db").getAbsolutePath()));
            }
        } catch (SQLException e) {
            Bukkit.getLogger().log(Level.SEVERE, "[JetsMinions] Could not open the " + properties.getDatabaseType() + " database, using players.yml: " + e.getMessage());
            // From here on, anything that reads the database type sees YAML.
            properties.setDatabaseType(DatabaseType.YAML);
        }
        // storage is null both when YAML was chosen and after a failure, because the exception is
        // thrown before the assignment.
        if (storage == null) {
            storage = new YamlStorage();
        }
    }

    public Storage getStorage() {
        return storage;
    }
}
