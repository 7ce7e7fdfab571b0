// Stand-in of the Bukkit API for the local test server.
package org.bukkit.command;

import org.bukkit.Server;
import org.bukkit.permissions.Permissible;

public interface CommandSender extends Permissible {
    void sendMessage(String message);

    default void sendMessage(String... messages) {
        for (String message : messages) sendMessage(message);
    }

    Server getServer();

    String getName();
}
