/*
 * Reloads the plugin's configuration on request and reports how long it took in milliseconds.
 * Minion and player data are not reloaded, as the warning it sends states.
 */
package me.jet315.minions.commands;

import me.jet315.minions.Core;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class ReloadCommand extends CommandExecutor {

    public ReloadCommand() {
        setCommand("reload");
        setLength(1);
        setBoth();
        setPermission("minions.admin.reload");
        setUsage("/JetsMinions reload");
    }

    public void execute(CommandSender sender, String[] args) {
        // The start time is taken before the first message, so the reported time covers the reload
        // call and the message sends.
        long time = System.currentTimeMillis();
        sender.sendMessage(Core.getInstance().getProperties().getPluginPrefix() + ChatColor.GREEN + "Starting Reload..");
        Core.getInstance().reloadConfiguration();
        sender.sendMessage(Core.getInstance().getProperties().getPluginPrefix() + ChatColor.RED + "These reload's are not suggested and will only reload certain data. Minion and Player data will not be reloaded.");
        sender.sendMessage(Core.getInstance().getProperties().getPluginPrefix() + ChatColor.GREEN + "Reload complete in " + String.valueOf(System.currentTimeMillis() - time) + "ms");
    }

}
