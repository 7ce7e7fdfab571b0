/*
 * The stores DataController can open; YAML is also the fallback when a database fails to open.
 */
package me.jet315.minions.storage.database;

public enum DatabaseType {
    MYSQL,
    SQLITE,
    YAML
}
