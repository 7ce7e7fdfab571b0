// Stand-in of the skills plug-in: parses name{key=value;...} and splits skill lines.
package io.lumine.mythic.core.config;

import io.lumine.mythic.api.config.MythicLineConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MythicLineConfigImpl implements MythicLineConfig {
    private final String line;
    private final String key;
    private final Map<String, String> options = new HashMap<>();

    public MythicLineConfigImpl(String line) {
        this.line = line;
        int open = line.indexOf('{');
        this.key = (open < 0 ? line : line.substring(0, open)).trim();
        int close = line.lastIndexOf('}');
        if (open < 0 || close < open) return;
        for (String option : split(line.substring(open + 1, close), ';')) {
            int eq = option.indexOf('=');
            if (eq < 0) continue;
            String value = option.substring(eq + 1).trim();
            if (value.length() >= 2 && (value.startsWith("\"") && value.endsWith("\"") || value.startsWith("'") && value.endsWith("'"))) {
                value = value.substring(1, value.length() - 1);
            }
            options.put(option.substring(0, eq).trim().toLowerCase(), value);
        }
    }

    /** Splits on whitespace outside braces and quotes. */
    public static List<String> split(String line) {
        return split(line, ' ');
    }

    private static List<String> split(String text, char separator) {
        List<String> parts = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        int depth = 0;
        char quote = 0;
        for (char c : text.toCharArray()) {
            if (quote != 0) {
                if (c == quote) quote = 0;
            } else if (c == '"' || c == '\'') {
                quote = c;
            } else if (c == '{') {
                depth++;
            } else if (c == '}') {
                depth--;
            } else if (depth == 0 && (c == separator || separator == ' ' && Character.isWhitespace(c))) {
                if (current.toString().trim().length() > 0) parts.add(current.toString().trim());
                current.setLength(0);
                continue;
            }
            current.append(c);
        }
        if (current.toString().trim().length() > 0) parts.add(current.toString().trim());
        return parts;
    }

    /** Joins a line written over several lines: line breaks inside braces separate options, others words. */
    public static String unparseBlock(String block) {
        StringBuilder out = new StringBuilder();
        int depth = 0;
        for (String part : block.split("\\R")) {
            String trimmed = part.trim();
            if (trimmed.isEmpty()) continue;
            if (out.length() > 0) {
                char last = out.charAt(out.length() - 1);
                if (depth > 0 && last != '{' && last != ';' && !trimmed.startsWith("}")) out.append(';');
                else if (depth == 0) out.append(' ');
            }
            out.append(trimmed);
            for (char c : trimmed.toCharArray()) {
                if (c == '{') depth++;
                if (c == '}') depth--;
            }
        }
        return out.toString();
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getLine() {
        return line;
    }

    private String find(String[] keys) {
        for (String key : keys) {
            String value = options.get(key.toLowerCase());
            if (value != null) return value;
        }
        return null;
    }

    @Override
    public String getString(String key, String def) {
        return getString(new String[] {key}, def);
    }

    @Override
    public String getString(String[] keys, String def) {
        String value = find(keys);
        return value != null ? value : def;
    }

    @Override
    public int getInteger(String key, int def) {
        return getInteger(new String[] {key}, def);
    }

    @Override
    public int getInteger(String[] keys, int def) {
        try {
            String value = find(keys);
            return value != null ? Integer.parseInt(value) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    @Override
    public double getDouble(String key, double def) {
        return getDouble(new String[] {key}, def);
    }

    @Override
    public double getDouble(String[] keys, double def) {
        try {
            String value = find(keys);
            return value != null ? Double.parseDouble(value) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    @Override
    public boolean getBoolean(String key, boolean def) {
        return getBoolean(new String[] {key}, def);
    }

    @Override
    public boolean getBoolean(String[] keys, boolean def) {
        String value = find(keys);
        return value != null ? Boolean.parseBoolean(value) : def;
    }
}
