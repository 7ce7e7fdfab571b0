// Stand-in of the Bukkit API for the local test server.
package org.bukkit.util;

import java.util.Collection;

public final class StringUtil {
    private StringUtil() {
    }

    public static <T extends Collection<? super String>> T copyPartialMatches(String token, Iterable<String> originals, T collection) {
        if (token == null) throw new IllegalArgumentException("Search token cannot be null");
        if (collection == null) throw new IllegalArgumentException("Collection cannot be null");
        if (originals == null) throw new IllegalArgumentException("Originals cannot be null");
        for (String string : originals) {
            if (startsWithIgnoreCase(string, token)) collection.add(string);
        }
        return collection;
    }

    public static boolean startsWithIgnoreCase(String string, String prefix) {
        // A null string throws NullPointerException here, while Bukkit checks it first and throws
        // IllegalArgumentException.
        if (string.length() < prefix.length()) return false;
        return string.regionMatches(true, 0, prefix, 0, prefix.length());
    }
}
