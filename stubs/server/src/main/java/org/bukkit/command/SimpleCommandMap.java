// Stand-in of the Bukkit API for the local test server.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.bukkit.util.StringUtil;

public class SimpleCommandMap implements CommandMap {
    protected final Map<String, Command> knownCommands = new ConcurrentHashMap<>();

    @Override
    public void registerAll(String fallbackPrefix, List<Command> commands) {
        for (Command command : commands) register(fallbackPrefix, command);
    }

    @Override
    public boolean register(String fallbackPrefix, Command command) {
        String prefix = fallbackPrefix.toLowerCase(Locale.ROOT).trim();
        boolean registered = register(command.getName().toLowerCase(Locale.ROOT), command, false, prefix);
        for (String alias : command.getAliases()) register(alias.toLowerCase(Locale.ROOT), command, true, prefix);
        knownCommands.put(prefix + ":" + command.getName().toLowerCase(Locale.ROOT), command);
        return registered;
    }

    private boolean register(String label, Command command, boolean isAlias, String prefix) {
        knownCommands.put(prefix + ":" + label, command);
        if (isAlias && knownCommands.containsKey(label)) return false;
        // putIfAbsent lets whichever command took a bare label first keep it. Bukkit lets a main
        // name replace a label held only as an alias, drops aliases that failed from the command,
        // and relabels it when it loses.
        knownCommands.putIfAbsent(label, command);
        return knownCommands.get(label) == command;
    }

    @Override
    public boolean dispatch(CommandSender sender, String commandLine) throws CommandException {
        String[] args = commandLine.split(" ", -1);
        if (args.length == 0) return false;
        String label = args[0].toLowerCase(Locale.ROOT);
        Command target = getCommand(label);
        if (target == null) return false;
        try {
            target.execute(sender, label, Arrays.copyOfRange(args, 1, args.length));
        } catch (CommandException ex) {
            throw ex;
        } catch (Throwable ex) {
            throw new CommandException("Unhandled exception executing '" + commandLine + "' in " + target, ex);
        }
        return true;
    }

    @Override
    public Command getCommand(String name) {
        return knownCommands.get(name.toLowerCase(Locale.ROOT));
    }

    @Override
    public List<String> tabComplete(CommandSender sender, String cmdLine) {
        int space = cmdLine.indexOf(' ');
        if (space == -1) {
            List<String> result = new ArrayList<>();
            for (Map.Entry<String, Command> e : knownCommands.entrySet()) {
                // A slash is added for every sender; Bukkit adds it only when the sender is a
                // player.
                if (StringUtil.startsWithIgnoreCase(e.getKey(), cmdLine) && e.getValue().testPermissionSilent(sender)) result.add("/" + e.getKey());
            }
            result.sort(String.CASE_INSENSITIVE_ORDER);
            return result;
        }
        Command target = getCommand(cmdLine.substring(0, space));
        if (target == null || !target.testPermissionSilent(sender)) return null;
        String[] args = cmdLine.substring(space + 1).split(" ", -1);
        return target.tabComplete(sender, cmdLine.substring(0, space), args);
    }
}
