// Stand-in of the skills plug-in: a command with sub-commands by name and alias, permission and console checks.
package io.lumine.mythic.bukkit.utils.commands;

import io.lumine.mythic.bukkit.utils.plugin.LuminePlugin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public abstract class Command<T extends LuminePlugin> {
    protected final T plugin;
    private final List<Command<T>> subCommands = new ArrayList<>();

    public Command(T plugin) {
        this.plugin = plugin;
    }

    public Command(Command<T> parent) {
        this.plugin = parent.plugin;
    }

    public abstract boolean onCommand(CommandSender sender, String[] args);

    public abstract List<String> onTabComplete(CommandSender sender, String[] args);

    public abstract String getPermissionNode();

    public abstract boolean isConsoleFriendly();

    public abstract String getName();

    public String[] getAliases() {
        return new String[0];
    }

    public T getPlugin() {
        return plugin;
    }

    @SafeVarargs
    public final void addSubCommands(Command<T>... commands) {
        subCommands.addAll(Arrays.asList(commands));
    }

    private Command<T> findSubCommand(String label) {
        for (Command<T> sub : subCommands) {
            if (label.equalsIgnoreCase(sub.getName())) return sub;
            for (String alias : sub.getAliases()) {
                if (label.equalsIgnoreCase(alias)) return sub;
            }
        }
        return null;
    }

    private boolean mayUse(CommandSender sender) {
        return getPermissionNode() == null || sender.hasPermission(getPermissionNode());
    }

    public boolean execute(CommandSender sender, String[] args) {
        if (args.length > 0) {
            Command<T> sub = findSubCommand(args[0]);
            if (sub != null) return sub.execute(sender, Arrays.copyOfRange(args, 1, args.length));
        }
        if (!isConsoleFriendly() && !(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "This command can only be used by players.");
            return true;
        }
        if (!mayUse(sender)) {
            sender.sendMessage(ChatColor.RED + "You do not have permission to use this command.");
            return true;
        }
        return onCommand(sender, args);
    }

    public List<String> tabComplete(CommandSender sender, String[] args) {
        if (args.length > 1) {
            Command<T> sub = findSubCommand(args[0]);
            if (sub != null) return sub.tabComplete(sender, Arrays.copyOfRange(args, 1, args.length));
        }
        if (!mayUse(sender)) return new ArrayList<>();
        List<String> result = new ArrayList<>();
        if (args.length == 1) {
            for (Command<T> sub : subCommands) {
                if (sub.mayUse(sender) && sub.getName().toLowerCase().startsWith(args[0].toLowerCase())) {
                    result.add(sub.getName());
                }
            }
        }
        List<String> own = onTabComplete(sender, args);
        if (own != null) result.addAll(own);
        return result;
    }
}
