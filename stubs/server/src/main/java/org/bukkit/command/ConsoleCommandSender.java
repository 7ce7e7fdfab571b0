// Stand-in of the Bukkit API for the local test server.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
