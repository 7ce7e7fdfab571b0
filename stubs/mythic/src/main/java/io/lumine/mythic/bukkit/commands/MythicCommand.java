// Stand-in of the skills plug-in: /mythicmobs with "reload" (fires the reload event) and "stats <player>".
package io.lumine.mythic.bukkit.commands;

import io.lumine.mythic.bukkit.MythicBukkit;
import io.lumine.mythic.bukkit.events.MythicReloadedEvent;
import io.lumine.mythic.bukkit.utils.commands.Command;
import io.lumine.mythic.core.players.PlayerData;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Only the reload and stats sub-commands exist in this stub, while the plug-in's own command
 * offers many more, such as ones for mobs, items and skills.
 */
public class MythicCommand extends Command<MythicBukkit> {

    public MythicCommand(MythicBukkit plugin) {
        super(plugin);
        addSubCommands(new Reload(this), new Stats(this));
    }

    @Override
    public boolean onCommand(CommandSender sender, String[] args) {
        sender.sendMessage("/mythicmobs reload | stats <player>");
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, String[] args) {
        return new ArrayList<>();
    }

    @Override
    public String getPermissionNode() {
        return null;
    }

    @Override
    public boolean isConsoleFriendly() {
        return true;
    }

    @Override
    public String getName() {
        return null;
    }

    static class Reload extends Command<MythicBukkit> {

        Reload(Command<MythicBukkit> parent) {
            super(parent);
        }

        @Override
        public boolean onCommand(CommandSender sender, String[] args) {
            // In this stub reload only fires the reload event and reports success; the plug-in's
            // real reload reads its configuration files again before that event goes out.
            Bukkit.getPluginManager().callEvent(new MythicReloadedEvent());
            sender.sendMessage("MythicMobs reloaded.");
            return true;
        }

        @Override
        public List<String> onTabComplete(CommandSender sender, String[] args) {
            return new ArrayList<>();
        }

        @Override
        public String getPermissionNode() {
            return "mythicmobs.command.reload";
        }

        @Override
        public boolean isConsoleFriendly() {
            return true;
        }

        @Override
        public String getName() {
            return "reload";
        }
    }

    static class Stats extends Command<MythicBukkit> {

        Stats(Command<MythicBukkit> parent) {
            super(parent);
        }

        @Override
        public boolean onCommand(CommandSender sender, String[] args) {
            Player player = args.length > 0 ? Bukkit.getPlayerExact(args[0]) : null;
            PlayerData data = player == null ? null : plugin.getPlayerManager().getProfile(player);
            if (data == null) {
                sender.sendMessage("No profile for that player.");
                return true;
            }
            sender.sendMessage("Stats of " + data.getName() + ": " + data.getStatRegistry().getTotals());
            return true;
        }

        @Override
        public List<String> onTabComplete(CommandSender sender, String[] args) {
            List<String> names = new ArrayList<>();
            if (args.length == 1) Bukkit.getOnlinePlayers().forEach(p -> names.add(p.getName()));
            return names;
        }

        @Override
        public String getPermissionNode() {
            return "mythicmobs.command.stats";
        }

        @Override
        public boolean isConsoleFriendly() {
            return true;
        }

        @Override
        public String getName() {
            return "stats";
        }
    }
}
