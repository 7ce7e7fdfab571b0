// Stand-in of the Bukkit API for the local test server.
package org.bukkit.command;

public interface TabExecutor extends TabCompleter, CommandExecutor {
}
