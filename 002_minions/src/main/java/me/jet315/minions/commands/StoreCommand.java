/*
 * Opens the "store" inventory from the GUI manager for the player who ran the command. If that
 * lookup returns null, it tells them the store is not set up instead.
 */
package me.jet315.minions.commands;

import me.jet315.minions.Core;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class StoreCommand extends CommandExecutor {

    public StoreCommand() {
        setCommand("store");
        setLength(1);
        setPlayer();
        setPermission("minions.player.store");
        setUsage("/JetsMinions store");
    }

    public void execute(CommandSender sender, String[] args) {
        // The cast needs a Player sender; the constructor marks this command player-only with
        // setPlayer.
        Player player = (Player) sender;
        Inventory store = Core.getInstance().getGuiManager().getStoreInventory(player, "store");
        if (store == null) {
            sender.sendMessage(Core.getInstance().getProperties().getPluginPrefix() + ChatColor.RED + "The store is not set up (store.yml)");
            return;
        }
        // Only reached when the lookup returned an inventory.
        player.openInventory(store);
    }
}
