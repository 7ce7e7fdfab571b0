/*
 * Root /mythicenchants command. The constructor attaches six subcommands: list, registry list,
 * reload, add, remove and info. Its own onCommand only prints a fixed help list through
 * CommandHelper, framed by the shared header and footer. It requires the general commands
 * permission and may be run from the console.
 */
package io.lumine.mythicenchants.commands;

import io.lumine.mythic.bukkit.utils.commands.Command;
import io.lumine.mythic.bukkit.utils.text.Text;
import io.lumine.mythicenchants.MythicEnchants;
import io.lumine.mythicenchants.commands.sub.EnchantAddCommand;
import io.lumine.mythicenchants.commands.sub.EnchantRemoveCommand;
import io.lumine.mythicenchants.commands.sub.ListCommand;
import io.lumine.mythicenchants.commands.sub.ListRegistryCommand;
import io.lumine.mythicenchants.commands.sub.ReloadCommand;
import io.lumine.mythicenchants.constants.CommandPermissions;

import java.util.List;

import org.bukkit.command.CommandSender;

public class BaseCommand extends Command<MythicEnchants> {

    public BaseCommand(MythicEnchants plugin) {
        super(plugin);

        // Each subcommand receives this command as its parent.
        this.addSubCommands(new ListCommand(this),
                new ListRegistryCommand(this),
                new ReloadCommand(this),
                new EnchantAddCommand(this),
                new EnchantRemoveCommand(this),
                new InfoCommand(this));
    }

    @Override
    public boolean onCommand(CommandSender sender, String[] args) {
        // Lines are colorized here because sendCommandMessage sends the array as given. Only four
        // of the six subcommands are listed.
        String[] messages = {
                Text.colorizeLegacy("<gold>/mythicenchants <yellow>enchant [enchantment] <level> <gray>- <white>Apply an enchantment to an item"),
                Text.colorizeLegacy("<gold>/mythicenchants <yellow>remove [enchantment] <gray>- <white>Remove an enchantment from an item"),
                Text.colorizeLegacy("<gold>/mythicenchants <yellow>list <gray>- <white>List all currently loaded enchants"),
                Text.colorizeLegacy("<gold>/mythicenchants <yellow>reload <gray>- <white>Reload the plugin and all enchants"),
        };
        CommandHelper.sendCommandMessage(sender, messages);
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, String[] args) {
        return null;
    }

    @Override
    public String getPermissionNode() {
        return CommandPermissions.PERMISSION_COMMANDS.getPermissionString();
    }

    @Override
    public boolean isConsoleFriendly() {
        return true;
    }

    @Override
    public String getName() {
        return null;
    }

}
