// Stand-in of the Bukkit API for the local test server.
package org.bukkit.plugin;

import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.bukkit.Bukkit;

public class PluginLogger extends Logger {
    private final String pluginName;

    public PluginLogger(Plugin context) {
        super(context.getClass().getCanonicalName(), null);
        String prefix = context.getDescription().getPrefix();
        pluginName = "[" + (prefix != null ? prefix : context.getDescription().getName()) + "] ";
        // Bukkit uses context.getServer(); this uses Bukkit.getServer(), or the root logger if
        // unset.
        setParent(Bukkit.getServer() != null ? Bukkit.getServer().getLogger() : Logger.getLogger(""));
        setLevel(Level.ALL);
    }

    @Override
    public void log(LogRecord logRecord) {
        logRecord.setMessage(pluginName + logRecord.getMessage());
        super.log(logRecord);
    }
}
