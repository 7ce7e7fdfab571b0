package me.jet315.minions.commands;

import me.jet315.minions.Core;
import me.jet315.minions.MinionAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;

public class RemoveCommand extends CommandExecutor {

    public RemoveCommand() {
        setCommand("remove");
        // Five arguments: remove, world, x, y, z.
        setLength(5);
        setBoth();
        setPermission("minions.admin.remove");
        setUsage("/JetsMinions remove [world] [x] [y] [z]");
    }

    public void execute(CommandSender sender, String[] args) {
        if (args.length == 1) {
            return;
        }
        // An unknown world name or a coordinate that is not a whole number only shows the usage.
        // The block coordinates are centred, because minions stand in the middle of their block.
        if (Bukkit.getWorld(args[1]) == null || !(args[2] + " " + args[3] + " " + args[4]).matches("-?\\d{1,9} -?\\d{1,9} -?\\d{1,9}")) {
            sender.sendMessage(ChatColor.RED + "Usage: " + getUsage());
            return;
        }
        Location loc = new Location(Bukkit.getWorld(args[1]), Integer.valueOf(args[2]) + 0.5, Integer.valueOf(args[3]), Integer.valueOf(args[4]) + 0.5);
        ArmorStand armorStand = null;

        for (Entity en : loc.getWorld().getNearbyEntities(loc, 0.1, 0.1, 0.1)) {
            if (MinionAPI.isMinion(en)) {

                armorStand = (ArmorStand) en;
            }
        }

        if (armorStand == null) {
            sender.sendMessage(Core.getInstance().getProperties().getPluginPrefix() + ChatColor.RED + "No minion found at " + args[1] + " " + args[2] + " " + args[3] + " " + args[4]);
            return;
        }
        // The same removal as the admin break in MinionDestroyListener.
        Core.getInstance().getMinionManager().removeMinionFromList(Core.getInstance().getMinionManager().getMinionByLocation(armorStand.getLocation()));
        Core.getInstance().getDataController().getStorage().deleteMinionFromDatabase(armorStand.getLocation(), armorStand.getUniqueId());
        sender.sendMessage(Core.getInstance().getProperties().getPluginPrefix() + Core.getInstance().getMessages().getAdminMinionDestroyMessage());
        armorStand.remove();
    }

}
