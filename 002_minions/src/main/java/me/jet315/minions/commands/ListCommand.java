/*
 * Lists a player's minions, looked up by name. For an online player it reads the in-memory minion
 * list, printing each minion's type and position. For an offline player it asks storage for the
 * saved locations and prints only positions. In both cases an empty result gets a no-minions
 * message.
 */
package me.jet315.minions.commands;

import java.util.ArrayList;

import me.jet315.minions.Core;
import me.jet315.minions.manager.MinionPlayer;
import me.jet315.minions.minions.Minion;
import me.jet315.minions.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class ListCommand extends CommandExecutor {

    public ListCommand() {
        setCommand("list");
        setLength(2);
        setBoth();
        setPermission("minions.admin.list");
        setUsage("/JetsMinions list <player>");
    }

    public void execute(CommandSender sender, String[] args) {
        // A name that has never joined fails hasPlayedBefore and is reported as unknown.
        OfflinePlayer offlineUser = Bukkit.getOfflinePlayer(args[1]);
        if (offlineUser == null || !offlineUser.hasPlayedBefore()) {
            sender.sendMessage(Core.getInstance().getProperties().getPluginPrefix() + ChatColor.RED + "Unknown player " + args[1]);
            return;
        }

        // Online players are served from the manager's loaded MinionPlayer data; storage is read
        // only for offline players.
        if (offlineUser.isOnline()) {
            MinionPlayer mplayer = Core.getInstance().getMinionManager().getMinionPlayer(offlineUser.getUniqueId());
            ArrayList<Minion> minions = mplayer.getPlayersMinions();
            if (minions.size() == 0) {
                sender.sendMessage(Utils.translateColorCodes("&aThe user has no minions"));
                return;
            }
            // Entries are numbered from 1 in list order.
            int counter = 1;
            for (Minion minion : minions) {
                Location loc = minion.getMinion().getLoc();
                sender.sendMessage(Utils.translateColorCodes("&c" + counter + ".&a " +minion.getIdentifier() + " &bX:" + loc.getBlockX() + " Y:" + loc.getBlockY() + " Z: " + loc.getBlockZ() + " WORLD:" + loc.getWorld().getName()));
                counter++;
            }
            return;
        }

        ArrayList<Location> minions = Core.getInstance().getDataController().getStorage().getMinionLocationsFromUUID(offlineUser.getUniqueId());
        if (minions.size() == 0) {
            sender.sendMessage(Utils.translateColorCodes("&aThe user has no minions"));
            return;
        }

        // Only the offline path prints a header with the count before the entries.
        sender.sendMessage(Utils.translateColorCodes("&aThe user &b" + offlineUser.getName() + "&a has &b" + minions.size() + "&a minion(s)"));
        int counter = 1;
        for (Location location : minions) {
            sender.sendMessage(Utils.translateColorCodes("&c" + counter + ".&b X:" + location.getBlockX() + " Y:" + location.getBlockY() + " Z: " + location.getBlockZ() + " WORLD:" + location.getWorld().getName()));
            counter++;
        }

    }

}
