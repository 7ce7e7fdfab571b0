/*
 * Finds a player by the name in args[1] and opens the same "store" inventory StoreCommand uses,
 * but built for that player. It then reports the result to the sender, who may be the console
 * because the command is marked for both.
 */
package me.jet315.minions.commands;

import me.jet315.minions.Core;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

/**
 * Opens the store for another online player, e.g. from an NPC or the console.
 */
public class StoreOtherCommand extends CommandExecutor {

    public StoreOtherCommand() {
        setCommand("storeother");
        setLength(2);
        setBoth();
        setPermission("minions.admin.storeother");
        setUsage("/JetsMinions storeother <player>");
    }

    public void execute(CommandSender sender, String[] args) {
        // Bukkit.getPlayer looks only at online players, so an offline or unknown name gives null
        // and ends the command.
        Player player = Bukkit.getPlayer(args[1]);
        if (player == null) {
            sender.sendMessage(Core.getInstance().getProperties().getPluginPrefix() + ChatColor.RED + args[1] + " is not online!");
            return;
        }
        // The inventory is looked up for the target player, not for the sender.
        Inventory store = Core.getInstance().getGuiManager().getStoreInventory(player, "store");
        if (store == null) {
            sender.sendMessage(Core.getInstance().getProperties().getPluginPrefix() + ChatColor.RED + "The store is not set up (store.yml)");
            return;
        }
        player.openInventory(store);
        // The confirmation uses getName(), the matched player's name, rather than the typed
        // args[1].
        sender.sendMessage(Core.getInstance().getProperties().getPluginPrefix() + ChatColor.GREEN + "Opened the store for " + player.getName());
    }
}
