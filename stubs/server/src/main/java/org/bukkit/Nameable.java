// Stand-in of the Bukkit API for the local test server.
package org.bukkit;

public interface Nameable {
    String getCustomName();

    void setCustomName(String name);
}
