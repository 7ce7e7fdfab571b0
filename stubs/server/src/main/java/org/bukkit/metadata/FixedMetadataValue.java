// Stand-in of the Bukkit API for the local test server.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public class FixedMetadataValue implements MetadataValue {
    private final Plugin owningPlugin;
    private final Object value;

    public FixedMetadataValue(Plugin owningPlugin, Object value) {
        if (owningPlugin == null) throw new IllegalArgumentException("owningPlugin cannot be null");
        this.owningPlugin = owningPlugin;
        this.value = value;
    }

    @Override
    public Object value() {
        return value;
    }

    @Override
    public Plugin getOwningPlugin() {
        return owningPlugin;
    }

    @Override
    public void invalidate() {
    }

    @Override
    public int asInt() {
        // A decimal text such as "3.7" gives 3 here by way of asDouble, where Bukkit's integer
        // parse fails and gives 0.
        return (int) asDouble();
    }

    @Override
    public double asDouble() {
        if (value instanceof Number) return ((Number) value).doubleValue();
        if (value instanceof String) {
            try {
                return Double.parseDouble((String) value);
            } catch (NumberFormatException ex) {
                return 0;
            }
        }
        // A Boolean gives 1 or 0 here; Bukkit parses its text as a number and gives 0 for both.
        if (value instanceof Boolean) return (Boolean) value ? 1 : 0;
        return 0;
    }

    @Override
    public long asLong() {
        return value instanceof Number ? ((Number) value).longValue() : (long) asDouble();
    }

    @Override
    public boolean asBoolean() {
        if (value instanceof Boolean) return (Boolean) value;
        if (value instanceof Number) return ((Number) value).intValue() != 0;
        if (value instanceof String) return Boolean.parseBoolean((String) value);
        return value != null;
    }

    @Override
    public String asString() {
        return value == null ? "" : value.toString();
    }
}
