/*
 * Sends the sender the count of registered enchantment names followed by the names themselves,
 * sorted in natural String order. It is usable from the console.
 */
package io.lumine.mythicenchants.commands.sub;

import io.lumine.mythic.bukkit.utils.commands.Command;
import io.lumine.mythicenchants.MythicEnchants;
import io.lumine.mythicenchants.constants.CommandPermissions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.CommandSender;

public class ListCommand extends Command<MythicEnchants> {

    public ListCommand(Command<MythicEnchants> parent) {
        super(parent);
    }


    @Override
    public boolean onCommand(CommandSender sender, String[] args) {
        // The names are copied into a new list before sorting, so the manager's own collection is
        // not reordered. An empty registry prints a count of 0 and "[]".
        List<String> enchants = new ArrayList<>(plugin.getEnchantManager().getEnchantmentNames());
        Collections.sort(enchants);
        sender.sendMessage(ChatColor.GOLD + "Enchants Loaded (" + enchants.size() + "): ");
        // The whole list goes out as one message in List.toString form, such as "[a, b]".
        sender.sendMessage(ChatColor.GREEN + enchants.toString());
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, String[] args) {
        return Collections.emptyList();
    }

    @Override
    public String getPermissionNode() {
        return CommandPermissions.PERMISSION_COMMAND_LIST.getPermissionString();
    }

    @Override
    public boolean isConsoleFriendly() {
        return true;
    }

    @Override
    public String getName() {
        return "list";
    }

}
