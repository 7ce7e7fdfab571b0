/*
 * Handles the remove subcommand by removing the named enchantment from the item in the sending
 * player's main hand through the enchant manager, then having that player's profile re-parse its
 * weapons. An unknown name, or a false result from removeEnchantment, ends the command with an
 * error before the profile is touched. Tab completion suggests registered enchantment names for
 * the first argument.
 */
package io.lumine.mythicenchants.commands.sub;

import io.lumine.mythic.bukkit.utils.commands.Command;
import io.lumine.mythicenchants.MythicEnchants;
import io.lumine.mythicenchants.commands.CommandHelper;
import io.lumine.mythicenchants.constants.CommandPermissions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.StringUtil;

public class EnchantRemoveCommand extends Command<MythicEnchants> {

    public EnchantRemoveCommand(Command<MythicEnchants> parent) {
        super(parent);
    }


    @Override
    public boolean onCommand(CommandSender sender, String[] args) {
        // Only the enchantment name is required, and any further arguments are ignored.
        if (args.length < 1) {
            CommandHelper.sendError(sender, "Command Syntax: /me remove <enchantment>");
            return true;
        }
        Player target = (Player)sender;
        String enchantName = args[0];

        if (target == null) {
            CommandHelper.sendError(sender, "That player is not online");
            return true;
        }


        ItemStack item = target.getInventory().getItemInMainHand();
        if (getPlugin().getEnchantManager().isRegistered(enchantName)) {
            // removeEnchantment reports failure by returning false, and this branch turns that
            // into an error instead of the success message.
            if (!getPlugin().getEnchantManager().removeEnchantment(item, enchantName)) {
                CommandHelper.sendError(sender, "Failed to remove enchantment");
                return true;
            }
        } else {
            CommandHelper.sendError(sender, "Enchantment doesnt exist");
            return true;

        }
        // This is reached only after a successful removal.
        getPlugin().getProfileManager().getProfile(target).parseWeapons();

        CommandHelper.sendSuccess(sender, "Enchantment removed from item.");

        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, String[] args) {
        if (args.length == 1) {
            return StringUtil.copyPartialMatches(args[0], MythicEnchants.inst().getEnchantManager().getEnchantmentNames(), new ArrayList<>());
        }

        return Collections.emptyList();
    }

    @Override
    public String getPermissionNode() {
        // This is the same node the add command uses, so one permission covers both adding and
        // removing.
        return CommandPermissions.PERMISSION_COMMAND_ENCHANT.getPermissionString();
    }

    @Override
    public boolean isConsoleFriendly() {
        return false;
    }

    @Override
    public String getName() {
        return "remove";
    }

}
