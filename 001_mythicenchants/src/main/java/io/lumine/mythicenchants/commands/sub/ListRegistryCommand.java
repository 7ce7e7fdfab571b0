/*
 * A diagnostic command that looks up the enchantment "venomous" in Bukkit's registry in two ways,
 * by a key in this plugin's namespace and by name. Each outcome goes to the server log rather than
 * to the sender. When the sender is a player and the key lookup found the enchantment, it also
 * logs that enchantment's level on the item in the player's main hand.
 */
package io.lumine.mythicenchants.commands.sub;

import io.lumine.mythic.bukkit.utils.commands.Command;
import io.lumine.mythic.bukkit.utils.logging.Log;
import io.lumine.mythicenchants.MythicEnchants;
import io.lumine.mythicenchants.constants.CommandPermissions;
import io.lumine.mythicenchants.enchants.MythicEnchant;

import java.util.Collections;
import java.util.List;

import org.bukkit.NamespacedKey;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;

public class ListRegistryCommand extends Command<MythicEnchants> {

    public ListRegistryCommand(Command<MythicEnchants> parent) {
        super(parent);
    }


    @Override
    public boolean onCommand(CommandSender sender, String[] args) {
        // The key pairs this plugin's namespace with "venomous", so it finds only an enchantment
        // registered under this plugin's namespace.
        Enchantment venomK = Enchantment.getByKey(new NamespacedKey(this.getPlugin(), "venomous"));
        // getByName resolves by name instead of by key, so the two log lines show which lookup
        // route finds the enchantment.
        Enchantment venomN = Enchantment.getByName("venomous");
        if (venomK == null) {
            Log.info("no find vK");
        } else {
            Log.info("found vK");
        }
        if (venomN == null) {
            Log.info("no find vN");
        } else {
            Log.info("found vN");
        }

        MythicEnchant ench = getPlugin().getEnchantManager().getEnchantments().get("VENOMOUS");

        // Only a player has a main hand, and its level is read only when the key lookup found the
        // enchantment. Otherwise just the two lookup results are logged.
        if (sender instanceof Player && venomK != null) {
            Player player = (Player) sender;

            int level = player.getInventory().getItemInMainHand().getEnchantmentLevel(venomK);
            // Log.info fills {0} with the level, and getEnchantmentLevel yields 0 when the held
            // item lacks the enchantment.
            Log.info("v ench level {0}", level);
        }

        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, String[] args) {
        return Collections.emptyList();
    }

    @Override
    public String getPermissionNode() {
        // Shares the list permission node with the list command.
        return CommandPermissions.PERMISSION_COMMAND_LIST.getPermissionString();
    }

    @Override
    public boolean isConsoleFriendly() {
        return true;
    }

    @Override
    public String getName() {
        return "registry";
    }

}
