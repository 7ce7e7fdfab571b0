// Stand-in of the skills plug-in: the skills plug-in's logger (debug lines at FINE level).
package io.lumine.mythic.core.logging;

import io.lumine.mythic.api.config.MythicConfig;
import io.lumine.mythic.bukkit.utils.logging.Log;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;

public final class MythicLogger {

    public enum DebugLevel {
        INFO, EVENT, SKILL, SKILL_CHECK, TRIGGER
    }

    private MythicLogger() {
    }

    public static void debug(DebugLevel level, String message, Object... args) {
        Logger logger = Bukkit.getLogger();
        if (logger.isLoggable(Level.FINE)) logger.fine("[" + level + "] " + Log.format(message, args));
    }

    public static void log(String message, Object... args) {
        Bukkit.getLogger().info(Log.format(message, args));
    }

    public static void error(String message, Object... args) {
        Bukkit.getLogger().severe(Log.format(message, args));
    }

    public static void errorGenericConfig(MythicConfig config, String message) {
        error("Configuration error in {0}: {1}", config.getKey(), message);
    }
}
