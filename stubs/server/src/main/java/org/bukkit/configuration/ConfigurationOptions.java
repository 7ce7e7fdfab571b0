// Stand-in of the Bukkit API for the local test server.
package org.bukkit.configuration;

/**
 * Keeps a path separator ('.' by default) and a copy-defaults flag; each setter returns this for
 * chaining.
 */
public class ConfigurationOptions {
    private char pathSeparator = '.';
    private boolean copyDefaults;
    private final Configuration configuration;

    protected ConfigurationOptions(Configuration configuration) {
        this.configuration = configuration;
    }

    public Configuration configuration() {
        return configuration;
    }

    public char pathSeparator() {
        return pathSeparator;
    }

    public ConfigurationOptions pathSeparator(char value) {
        pathSeparator = value;
        return this;
    }

    public boolean copyDefaults() {
        return copyDefaults;
    }

    public ConfigurationOptions copyDefaults(boolean value) {
        copyDefaults = value;
        return this;
    }
}
