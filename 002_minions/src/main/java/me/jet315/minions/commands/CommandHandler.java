/*
 * Routes every /jetsminions sub-command to its executor. The constructor registers one instance
 * per name in a map. onCommand lowercases the first argument, looks it up and then applies four
 * gates in order before calling execute: permission, sender type, argument count. With no
 * arguments it shows the help lines, and an unknown name gets the unknown-command message.
 */
package me.jet315.minions.commands;

import java.util.HashMap;
import java.util.Map;

import me.jet315.minions.Core;
import me.jet315.minions.utils.Utils;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandHandler implements org.bukkit.command.CommandExecutor {

    /**
     * Keys are lowercase literals that match the lowercased args[0], so /jetsminions ABOUT and
     * /jetsminions about both resolve.
     */
    private Map<String, me.jet315.minions.commands.CommandExecutor> commands = new HashMap<>();

    public CommandHandler() {
        commands.put("about", new AboutCommand());
        commands.put("reload", new ReloadCommand());
        commands.put("give", new GiveCommand());
        commands.put("store", new StoreCommand());
        commands.put("storeother", new StoreOtherCommand());
        commands.put("cleanup", new CleanUpCommand());
        commands.put("list", new ListCommand());
        commands.put("remove", new RemoveCommand());
        commands.put("debug", new DebugCommand());
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (cmd.getName().equalsIgnoreCase("jetsminions")) {
            if (args.length == 0) {
                // Without either permission, the sender gets no output at all.
                if (sender.hasPermission("minions.player.helpcommand") || sender.hasPermission("minions.player.*")) {
                    for (String help : Core.getInstance().getMessages().getHelpCommand()) {
                        sender.sendMessage(help);
                    }
                }
                // Returning true here and everywhere else means Bukkit never prints its own usage
                // text for the command.
                return true;
            }
            if (args[0] != null) {
                String subCommand = args[0].toLowerCase();

                if (commands.containsKey(subCommand)) {
                    CommandExecutor executor = commands.get(subCommand);

                    // A null permission leaves the command open to all. minions.admin.* passes
                    // every sub-command's permission check.
                    if (executor.getPermission() != null && !sender.hasPermission(executor.getPermission()) && !sender.hasPermission("minions.admin.*")) {
                        sender.sendMessage(Core.getInstance().getProperties().getPluginPrefix() + Core.getInstance().getMessages().getNoPermission());
                        return true;
                    }

                    // setBoth skips the type checks; otherwise a console-only or player-only
                    // executor turns away the other kind of sender.
                    if (!executor.isBoth()) {
                        if (executor.isConsole() && sender instanceof Player) {
                            sender.sendMessage(ChatColor.RED + "Only console can use that command!");
                            return true;
                        }

                        if (executor.isPlayer() && !(sender instanceof Player)) {
                            sender.sendMessage(ChatColor.RED + "Only players can use that command!");
                            return true;
                        }
                    }

                    // getLength counts the sub-command name itself. For example, give registers 4,
                    // so /jetsminions give Steve gives 2 arguments and gets the usage line, while
                    // give Steve miner 3 gets through.
                    if (executor.getLength() > args.length && (!executor.getCommand().equalsIgnoreCase("give") || executor.getLength() != executor.getLength() + 1) ) {
                        sender.sendMessage(ChatColor.RED + "Usage: " + executor.getUsage());
                        return true;
                    }

                    executor.execute(sender, args);
                    return true;
                }
            }
            // Reached both for an unregistered name and for a null args[0].
            sender.sendMessage(Utils.translateColorCodes(Core.getInstance().getProperties().getPluginPrefix() + Core.getInstance().getMessages().getUnknownCommand()));
        }
        return true;
    }

}
