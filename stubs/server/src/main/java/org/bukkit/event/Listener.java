// Stand-in of the Bukkit API for the local test server.
package org.bukkit.event;

public interface Listener {
}
