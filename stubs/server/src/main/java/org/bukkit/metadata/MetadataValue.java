// Stand-in of the Bukkit API for the local test server.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public interface MetadataValue {
    Object value();

    int asInt();

    double asDouble();

    long asLong();

    boolean asBoolean();

    String asString();

    Plugin getOwningPlugin();

    void invalidate();
}
