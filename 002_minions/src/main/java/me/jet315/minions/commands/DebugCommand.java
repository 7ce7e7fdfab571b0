/*
 * Reports minion diagnostics for the armor stand the player is looking at. getEntity scans nearby
 * armor stands and uses getLookingAt to pick one aimed at by the player's gaze. execute then
 * checks it step by step: whether it counts as a minion, whether the manager holds a Minion object
 * at its location, and finally the owner, health, chest and level details. Each failed step
 * reports its reason and stops there.
 */
package me.jet315.minions.commands;

import me.jet315.minions.Core;
import me.jet315.minions.MinionAPI;
import me.jet315.minions.minions.Minion;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class DebugCommand extends CommandExecutor {

    public DebugCommand() {
        setCommand("debug");
        setLength(1);
        // Player-only, so the handler turns every other sender away before the Player cast in
        // execute.
        setPlayer();
        setPermission("minions.admin.debug");
        setUsage("/JetsMinions debug");
    }

    public void execute(CommandSender sender, String[] args) {
        // This count is sent first and always, even when no armor stand is found.
        sender.sendMessage(Core.getInstance().getProperties().getPluginPrefix() + ChatColor.GREEN + "There are currently " + Core.getInstance().getMinionManager().getAllMinions().size() + " Minions on the server");
        ArmorStand armorStand = (ArmorStand) getEntity((Player) sender);

        if (armorStand != null) {
            sender.sendMessage(Core.getInstance().getProperties().getPluginPrefix() + ChatColor.GREEN + "ArmorStand UUID is " + armorStand.getUniqueId());
            sender.sendMessage(Core.getInstance().getProperties().getPluginPrefix() + ChatColor.GREEN + "Armourstand location is " + armorStand.getLocation().getWorld() + "," + armorStand.getLocation().getX() + "," + armorStand.getLocation().getY() + "," + armorStand.getLocation().getZ());
            // An armor stand that fails isMinion is reported and left there, without the manager
            // lookup.
            if (!MinionAPI.isMinion(armorStand)) {
                sender.sendMessage(Core.getInstance().getProperties().getPluginPrefix() + ChatColor.RED + "ArmorStand UUID cannot be found within the players.yml config");
                return;
            }

            sender.sendMessage(Core.getInstance().getProperties().getPluginPrefix() + ChatColor.GREEN + "ArmorStand is a possible Minion");
            // The Minion object is found by the stand's location, not its UUID, so a stand that
            // has moved off its stored spot reports no object here.
            Minion minion = Core.getInstance().getMinionManager().getMinionByLocation(armorStand.getLocation());
            if (minion == null) {
                sender.sendMessage(Core.getInstance().getProperties().getPluginPrefix() + ChatColor.RED + "No minion object can be found for this Minion, so minion will not work");
                return;
            }
            // The owner's name is looked up through Bukkit by the stored UUID.
            OfflinePlayer owner = Bukkit.getOfflinePlayer(minion.getPlayerUUID());
            sender.sendMessage(Core.getInstance().getProperties().getPluginPrefix() + ChatColor.GREEN + "Minion is owned by: " + minion.getPlayerUUID() + " (" + (owner == null ? "NULL" : owner.getName()) + ")");
            sender.sendMessage(Core.getInstance().getProperties().getPluginPrefix() + ChatColor.GREEN + "Minion is active: " + minion.isMinionLoaded());
            // A health of exactly 0 adds the red feeding warning after the figures.
            sender.sendMessage(Core.getInstance().getProperties().getPluginPrefix() + ChatColor.GREEN + "Minions Health: " + minion.getHealth() + "/" + minion.getMaxHealth() + ((minion.getHealth() == 0) ? ChatColor.RED + "(NEEDS FEEDING)" : ""));
            sender.sendMessage(Core.getInstance().getProperties().getPluginPrefix() + ChatColor.GREEN + "Minion has attached chest: " + minion.getMinion().hasMinionGotAttachedChest());
            sender.sendMessage(Core.getInstance().getProperties().getPluginPrefix() + ChatColor.GREEN + "Minions type | Level | Stats: " + minion.getIdentifier() + " | " + minion.getLevel() + " | " + minion.getStats());
        } else {
            sender.sendMessage(Core.getInstance().getProperties().getPluginPrefix() + ChatColor.RED + "No ArmorStand can be found infront of you");
        }
    }

    /**
     * Compares the unit vector from the player's eye to the entity's eye with the player's view
     * direction. A dot product above 0.99 means the two are within about 8 degrees of each other.
     * An entity straight ahead gives 1.0; one off to the side at 90 degrees gives 0.
     */
    private boolean getLookingAt(Player player, LivingEntity livingEntity) {
        Location eye = player.getEyeLocation();
        Vector toEntity = livingEntity.getEyeLocation().toVector().subtract(eye.toVector());
        double dot = toEntity.normalize().dot(eye.getDirection());
        return dot > 0.99D;
    }

    /**
     * Searches a box reaching 10 blocks each way horizontally and 5 vertically. It returns the
     * first armor stand in iteration order that passes the gaze test, or null when none does.
     */
    private Entity getEntity(Player p) {
        for (Entity en : p.getNearbyEntities(10.0, 5.0, 10.0)) {
            if (en.getType() == EntityType.ARMOR_STAND) {
                if (getLookingAt(p, (LivingEntity) en)) {
                    return en;
                }

            }
        }
        return null;
    }
}
