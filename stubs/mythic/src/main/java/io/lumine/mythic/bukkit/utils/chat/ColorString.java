// Stand-in of the skills plug-in: translates & colour codes.
package io.lumine.mythic.bukkit.utils.chat;

import org.bukkit.ChatColor;

public final class ColorString {

    private ColorString() {
    }

    public static String get(String text) {
        return text == null ? null : ChatColor.translateAlternateColorCodes('&', text);
    }
}
