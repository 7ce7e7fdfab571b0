/*
 * Player-only subcommand, also reachable as i, that reports one enchantment's display name,
 * rarity, maximum level and its level on the sender's main-hand item. It first checks that a name
 * was given and that it is registered. It then looks the enchant up by that same string and sends
 * the lines through CommandHelper's framed message. Tab completion offers registered enchantment
 * names for the first argument.
 */
package io.lumine.mythicenchants.commands;

import io.lumine.mythic.bukkit.utils.commands.Command;
import io.lumine.mythic.bukkit.utils.text.Text;
import io.lumine.mythicenchants.MythicEnchants;
import io.lumine.mythicenchants.constants.CommandPermissions;
import io.lumine.mythicenchants.enchants.MythicEnchant;
import io.lumine.mythicenchants.enchants.properties.rarity.EnchantRarity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.StringUtil;

public class InfoCommand extends Command<MythicEnchants> {
    public InfoCommand(Command<MythicEnchants> parent) {super(parent);}

    @Override
    public boolean onCommand(CommandSender sender, String[] args) {
        if (args.length < 1) {
            CommandHelper.sendError(sender,"Command Syntax: /me info <enchantment>");
            return true;
        }
        // The cast assumes a player sender; isConsoleFriendly returns false for this command.
        Player target = (Player) sender;
        String strEnchant = args[0];

        if (target == null) {
            CommandHelper.sendError(sender, "That player is not online");
            return true;
        }

        ItemStack item = target.getInventory().getItemInMainHand();
        // The registry check comes before the map lookup below, so enchant is not null when its
        // fields are read.
        if (!getPlugin().getEnchantManager().isRegistered(strEnchant)) {
            CommandHelper.sendError(sender, "Enchantment doesnt exist");
            return true;
        }

        MythicEnchant enchant = getPlugin().getEnchantManager().getEnchantments().get(strEnchant);
        // Rarity may be null; the output then shows "none".
        EnchantRarity rarity = enchant.getRarityCategory();
        CommandHelper.sendCommandMessage(sender, new String[] {
                Text.colorizeLegacy("<gold>Enchantment: <white>" + enchant.getDisplayName()),
                Text.colorizeLegacy("<gold>Rarity: <white>" + (rarity == null ? "none" : rarity.getDisplay())),
                Text.colorizeLegacy("<gold>Max Level: <white>" + enchant.getMaxLevel()),
                Text.colorizeLegacy("<gold>Level on item: <white>" + getPlugin().getEnchantManager().getMythicEnchants(item).getOrDefault(enchant, 0)) });
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, String[] args) {
        if (args.length == 1) {
            // Filters the registered names by prefix, ignoring case; for example, "fi" keeps
            // "Fire" and "fishing" but not "Frost".
            return StringUtil.copyPartialMatches(args[0], MythicEnchants.inst().getEnchantManager().getEnchantmentNames(), new ArrayList<String>());
        }
        return null;
    }

    @Override
    public String getPermissionNode() {
        return CommandPermissions.PERMISSION_COMMAND_INFO.getPermissionString();
    }

    @Override
    public boolean isConsoleFriendly() {
        return false;
    }

    @Override
    public String getName() {
        return "info";
    }
    @Override
    public String[] getAliases() {
        return new String[] { "i" };
    }
}
