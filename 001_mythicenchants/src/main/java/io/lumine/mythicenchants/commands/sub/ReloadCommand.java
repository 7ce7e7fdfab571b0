/*
 * Reloads the plugin's configuration and then its enchant manager, and confirms to the sender. It
 * can be run from the console.
 */
package io.lumine.mythicenchants.commands.sub;

import io.lumine.mythic.bukkit.utils.commands.Command;
import io.lumine.mythicenchants.MythicEnchants;
import io.lumine.mythicenchants.constants.CommandPermissions;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class ReloadCommand extends Command<MythicEnchants> {

    public ReloadCommand(Command<MythicEnchants> parent) {
        super(parent);
    }


    @Override
    public boolean onCommand(CommandSender sender, String[] args) {
        // The configuration is reloaded first, so the enchant manager's reload runs with the new
        // configuration already in place.
        getPlugin().reloadConfiguration();
        getPlugin().getEnchantManager().reload();
        sender.sendMessage(ChatColor.GOLD + "MythicEnchants has been reloaded!");
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, String[] args) {
        return null;
    }

    @Override
    public String getPermissionNode() {
        // Reloading has its own node, separate from the enchant and list permissions.
        return CommandPermissions.PERMISSION_COMMAND_RELOAD.getPermissionString();
    }

    @Override
    public boolean isConsoleFriendly() {
        return true;
    }

    @Override
    public String getName() {
        return "reload";
    }

}
