package me.jet315.minions.commands;

import me.jet315.minions.MinionAPI;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;

public class PlaceCommand extends CommandExecutor {

    public PlaceCommand() {
        setCommand("place");
        // Six arguments: place, name, world, x, y, z.
        setLength(6);
        setBoth();
        setPermission("minions.admin.remove");
        setUsage("/JetsMinions place [name] [world] [x] [y] [z]");
    }

    public void execute(CommandSender sender, String[] args) {
        if (args.length == 1) {
            return;
        }
        // Coordinates are parsed as ints, so non-numeric input throws NumberFormatException. An
        // unknown world name gives a location with a null world.
        Location loc = new Location(Bukkit.getWorld(args[1]), Integer.valueOf(args[2]), Integer.valueOf(args[3]), Integer.valueOf(args[4]));
        ArmorStand armorStand = null;

        for (Entity en : loc.getWorld().getNearbyEntities(loc, 0.1, 0.1, 0.1)) {
            if (MinionAPI.isMinion(en)) {

                armorStand = (ArmorStand) en;
            }
        }

    }

}
