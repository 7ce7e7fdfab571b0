// Stand-in of the skills plug-in: colour text written with MiniMessage tags and legacy codes.
package io.lumine.mythic.bukkit.utils.text;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

public final class Text {
    private static final Pattern LEGACY = Pattern.compile("[&\u00a7](?:#([0-9a-fA-F]{6})|[xX]((?:[&\u00a7][0-9a-fA-F]){6})|([0-9a-fA-Fk-oK-OrR]))");
    private static final String CODES = "0123456789abcdefklmnor";
    private static final String[] TAGS = {"black", "dark_blue", "dark_green", "dark_aqua", "dark_red", "dark_purple",
            "gold", "gray", "dark_gray", "blue", "green", "aqua", "red", "light_purple", "yellow", "white",
            "obfuscated", "bold", "strikethrough", "underlined", "italic", "reset"};
    private static final LegacyComponentSerializer SECTION = LegacyComponentSerializer.builder()
            .character('\u00a7').hexColors().useUnusualXRepeatedCharacterHexFormat().build();

    private Text() {
    }

    /** Turns legacy codes (& or the section sign, also hex) into MiniMessage tags. */
    public static String replaceLegacy(String text) {
        if (text == null) return null;
        Matcher m = LEGACY.matcher(text);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            String tag;
            if (m.group(1) != null) {
                tag = "<#" + m.group(1) + ">";
            } else if (m.group(2) != null) {
                tag = "<#" + m.group(2).replaceAll("[&\u00a7]", "") + ">";
            } else {
                tag = "<" + TAGS[CODES.indexOf(Character.toLowerCase(m.group(3).charAt(0)))] + ">";
            }
            m.appendReplacement(out, Matcher.quoteReplacement(tag));
        }
        m.appendTail(out);
        return out.toString();
    }

    /** Parses MiniMessage tags and legacy codes into a section-sign coloured string. */
    public static String colorizeLegacy(String text) {
        if (text == null) return null;
        return SECTION.serialize(MiniMessage.miniMessage().deserialize(replaceLegacy(text)));
    }
}
