/*
 * The constructor creates both tables when they are missing and fills the inherited minionUUIDs
 * set from the UUID table. The four Storage hooks are implemented over one connection, which stays
 * open until onShutdownSave closes it. Saving upserts one row per running minion by its block key
 * and then rewrites the whole UUID table. SQL errors are logged and not thrown, so callers get an
 * empty or partial result instead of an exception.
 */
package me.jet315.minions.storage.database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;

import org.bukkit.Bukkit;

/**
 * Keeps minions in two tables of an SQLite or MySQL database: jetsminions_minions, one row per
 * minion keyed by its block, and jetsminions_uuids. The statements are plain SQL both accept.
 */
public class SqlStorage extends Storage {

    /**
     * Every statement uses this connection, and it is closed only in onShutdownSave.
     */
    private final Connection connection;

    public SqlStorage(Connection connection) throws SQLException {
        this.connection = connection;
        try (Statement st = connection.createStatement()) {
            // loc is the primary key, so a block holds at most one row; x, y and z keep the exact
            // position, while loc is floored to the block.
            st.executeUpdate("CREATE TABLE IF NOT EXISTS jetsminions_minions (loc VARCHAR(255) NOT NULL PRIMARY KEY, owner VARCHAR(36) NOT NULL, type VARCHAR(64) NOT NULL, world VARCHAR(255) NOT NULL, x DOUBLE, y DOUBLE, z DOUBLE, face VARCHAR(8), level INT, stats INT, health INT, name TEXT, exp INT, actions INT, chest TEXT, data TEXT)");
            st.executeUpdate("CREATE TABLE IF NOT EXISTS jetsminions_uuids (uuid VARCHAR(36) NOT NULL PRIMARY KEY)");
            // Loaded at construction so that isEntityMinion answers correctly before any save.
            try (ResultSet rs = st.executeQuery("SELECT uuid FROM jetsminions_uuids")) {
                while (rs.next()) minionUUIDs.add(UUID.fromString(rs.getString(1)));
            }
        }
    }

    @Override
    protected List<Record> readRecords() {
        List<Record> records = new ArrayList<>();
        // The loc column is not read, because Record.key() rebuilds it from world and coordinates.
        try (Statement st = connection.createStatement(); ResultSet rs = st.executeQuery("SELECT owner, type, world, x, y, z, face, level, stats, health, name, exp, actions, chest, data FROM jetsminions_minions")) {
            while (rs.next()) {
                Record r = new Record();
                // A malformed owner string throws IllegalArgumentException, which is not an
                // SQLException and is not caught here.
                r.owner = UUID.fromString(rs.getString(1));
                r.type = rs.getString(2);
                r.world = rs.getString(3);
                r.x = rs.getDouble(4);
                r.y = rs.getDouble(5);
                r.z = rs.getDouble(6);
                r.face = rs.getString(7);
                // getInt returns 0 for an SQL NULL, so a missing level, stats, health, exp or
                // actions reads as 0.
                r.level = rs.getInt(8);
                r.stats = rs.getInt(9);
                r.health = rs.getInt(10);
                r.name = rs.getString(11);
                r.exp = rs.getInt(12);
                r.actions = rs.getInt(13);
                r.chest = rs.getString(14);
                r.data = rs.getString(15);
                records.add(r);
            }
        } catch (SQLException e) {
            // The records read before the error are still returned.
            Bukkit.getLogger().log(Level.WARNING, "[JetsMinions] Could not read minions", e);
        }
        return records;
    }

    @Override
    protected void writeRecords(List<Record> records) {
        // REPLACE deletes any row with the same loc and inserts the new one, so a re-saved minion
        // overwrites its row while rows not in the list stay.
        try (PreparedStatement ps = connection.prepareStatement("REPLACE INTO jetsminions_minions (loc, owner, type, world, x, y, z, face, level, stats, health, name, exp, actions, chest, data) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)")) {
            for (Record r : records) {
                // The key is floored to the block, for example world, 10.5, 64.0, -3.2 gives
                // "world;10;64;-4".
                ps.setString(1, r.key());
                ps.setString(2, r.owner.toString());
                ps.setString(3, r.type);
                ps.setString(4, r.world);
                ps.setDouble(5, r.x);
                ps.setDouble(6, r.y);
                ps.setDouble(7, r.z);
                ps.setString(8, r.face);
                ps.setInt(9, r.level);
                ps.setInt(10, r.stats);
                ps.setInt(11, r.health);
                ps.setString(12, r.name);
                ps.setInt(13, r.exp);
                ps.setInt(14, r.actions);
                ps.setString(15, r.chest);
                ps.setString(16, r.data);
                // Each record is its own statement, so an error stops the rows after it while the
                // rows before it stay written.
                ps.executeUpdate();
            }
        } catch (SQLException e) {
            Bukkit.getLogger().log(Level.WARNING, "[JetsMinions] Could not save minions", e);
        }
        // Outside the try, so the UUIDs are written even when the minion rows failed.
        writeUUIDs();
    }

    @Override
    protected void deleteRecord(String key) {
        try (PreparedStatement ps = connection.prepareStatement("DELETE FROM jetsminions_minions WHERE loc = ?")) {
            ps.setString(1, key);
            ps.executeUpdate();
        } catch (SQLException e) {
            Bukkit.getLogger().log(Level.WARNING, "[JetsMinions] Could not delete minion " + key, e);
        }
    }

    @Override
    protected void writeUUIDs() {
        try (Statement st = connection.createStatement(); PreparedStatement ps = connection.prepareStatement("INSERT INTO jetsminions_uuids (uuid) VALUES (?)")) {
            // The table is emptied and then refilled from the in-memory set; these are separate
            // statements, so a failure partway leaves only the UUIDs inserted so far.
            st.executeUpdate("DELETE FROM jetsminions_uuids");
            for (UUID uuid : minionUUIDs) {
                ps.setString(1, uuid.toString());
                ps.executeUpdate();
            }
        } catch (SQLException e) {
            Bukkit.getLogger().log(Level.WARNING, "[JetsMinions] Could not save minion UUIDs", e);
        }
    }

    @Override
    public void onShutdownSave() {
        // Saving runs first because it needs the open connection.
        super.onShutdownSave();
        try {
            // An error on close is ignored, as nothing more is written after it.
            connection.close();
        } catch (SQLException ignored) {
        }
    }
}
