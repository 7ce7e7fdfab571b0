// Stand-in of the skills plug-in: console logging with {0}-style arguments.
package io.lumine.mythic.bukkit.utils.logging;

import java.util.logging.Level;

import org.bukkit.Bukkit;

public final class Log {

    private Log() {
    }

    public static void info(String message, Object... args) {
        Bukkit.getLogger().log(Level.INFO, format(message, args));
    }

    public static void error(String message, Object... args) {
        Bukkit.getLogger().log(Level.SEVERE, format(message, args));
    }

    /** Replaces {0}, {1}, ... with the arguments. */
    public static String format(String message, Object... args) {
        String out = String.valueOf(message);
        for (int i = 0; i < args.length; i++) {
            out = out.replace("{" + i + "}", String.valueOf(args[i]));
        }
        return out;
    }
}
