/*
 * Handles the enchant subcommand. It reads an enchantment name and an optional level, applies that
 * enchantment to the item in the sending player's main hand through the enchant manager, and then
 * has that player's profile re-parse its weapons. Errors go back to the sender through
 * CommandHelper, and every path of onCommand returns true. Tab completion offers registered
 * enchantment names for the first argument only.
 */
package io.lumine.mythicenchants.commands.sub;

import io.lumine.mythic.bukkit.utils.commands.Command;
import io.lumine.mythic.core.logging.MythicLogger;
import io.lumine.mythicenchants.MythicEnchants;
import io.lumine.mythicenchants.commands.CommandHelper;
import io.lumine.mythicenchants.constants.CommandPermissions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.StringUtil;

public class EnchantAddCommand extends Command<MythicEnchants> {

    public EnchantAddCommand(Command<MythicEnchants> parent) {
        super(parent);
    }


    @Override
    public boolean onCommand(CommandSender sender, String[] args) {
        if (args.length < 1) {
            CommandHelper.sendError(sender, "Command Syntax: /me enchant <enchantment> [level]");
            return true;
        }
        Player target = (Player)sender;
        String enchantName = args[0];
        // The level defaults to 1 when no second argument is given. "/me enchant venomous 3"
        // yields level 3, while "3x" hits the NumberFormatException branch and resends the syntax
        // message.
        int level = 1;
        if (args.length > 1) {
            try {
                level = Integer.valueOf(args[1]);
            } catch (NumberFormatException e) {
                CommandHelper.sendError(sender, "Command Syntax: /me enchant <enchantment> [level]");
                return true;
            }
        }

        if (target == null) {
            CommandHelper.sendError(sender, "That player is not online");
            return true;
        }

        try {
            ItemStack item = Objects.requireNonNull(target.getInventory().getItemInMainHand());

            // The name is checked against the registry first, so an unknown name sends an error
            // and skips both the apply and the profile update.
            if (getPlugin().getEnchantManager().isRegistered(enchantName)) {
                getPlugin().getEnchantManager().applyEnchantment(item, enchantName, level);
            } else {
                CommandHelper.sendError(sender, "Enchantment doesnt exist");
                return true;

            }
            // This runs only after the apply returned without throwing, so the profile is
            // re-parsed with the changed item in hand.
            getPlugin().getProfileManager().getProfile(target).parseWeapons();

            CommandHelper.sendSuccess(sender, "Enchantment applied to item.");

        } catch (NullPointerException e) {
            // A NullPointerException anywhere in the try block, including one from requireNonNull
            // on the held item, is reported as an empty hand, and its message is logged at debug
            // level.
            CommandHelper.sendError(sender, "No item in hand to Enchant!");
            MythicLogger.debug(MythicLogger.DebugLevel.INFO, e.getMessage());
            return true;
        }

        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, String[] args) {
        if (args.length == 1) {
            // copyPartialMatches keeps names that start with the typed text, ignoring case, so
            // "ven" offers "venomous".
            return StringUtil.copyPartialMatches(args[0], MythicEnchants.inst().getEnchantManager().getEnchantmentNames(), new ArrayList<>());
        }

        return Collections.emptyList();
    }

    @Override
    public String getPermissionNode() {
        return CommandPermissions.PERMISSION_COMMAND_ENCHANT.getPermissionString();
    }

    @Override
    public boolean isConsoleFriendly() {
        // The handler casts the sender to Player, so the command reports itself as not usable from
        // the console.
        return false;
    }

    @Override
    public String getName() {
        return "enchant";
    }

    /**
     * Lets the subcommand also be typed as "e".
     */
    public String[] getAliases() {
        return new String[] { "e" };
    }

}
