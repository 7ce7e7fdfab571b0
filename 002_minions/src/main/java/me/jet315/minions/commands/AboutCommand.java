/*
 * Prints plugin facts to the sender between two strike-through divider lines: name, version,
 * authors and website from the plugin description, plus a registration line built from userID.
 */
package me.jet315.minions.commands;

import me.jet315.minions.Core;
import me.jet315.minions.utils.Utils;

import org.bukkit.command.CommandSender;

public class AboutCommand extends CommandExecutor {

    private String userID = "1000001";
    public static String userIDPub = "1000001";

    public AboutCommand() {
        setCommand("about");
        setLength(1);
        setBoth();
        setUsage("/JetsMinions about");
    }

    /**
     * Each line passes through Utils.translateColorCodes, so the & codes in the literals become
     * chat colours before sending.
     */
    public void execute(CommandSender sender, String[] args) {
        sender.sendMessage(Utils.translateColorCodes("&7&m---------------------------------"));
        sender.sendMessage(Utils.translateColorCodes("&7Plugin Name:&e " + Core.getInstance().getDescription().getName()));
        sender.sendMessage(Utils.translateColorCodes("&7Plugin Version:&e " + Core.getInstance().getDescription().getVersion()));
        sender.sendMessage(Utils.translateColorCodes("&7Author:&e " + Core.getInstance().getDescription().getAuthors()));
        sender.sendMessage(Utils.translateColorCodes("&7Website:&e " + Core.getInstance().getDescription().getWebsite()));
        sender.sendMessage(Utils.translateColorCodes("&cPlugin registered to:&4 https://www.spigotmc.org/members/" + userID));
        sender.sendMessage(Utils.translateColorCodes("&7&m---------------------------------"));
    }

}
