/*
 * Holds the settings of one sub-command, which each subclass fills in through the setters in its
 * constructor and which are read back through the getters. The dispatch work itself happens in
 * execute.
 */
package me.jet315.minions.commands;

import org.bukkit.command.CommandSender;

/**
 * A sub-command of /jetsminions. The length counts the sub-command word too, and a null
 * permission means anyone may use it.
 */
public abstract class CommandExecutor {

    private String command;
    private String permission;
    private String usage;
    /**
     * For example, StoreOtherCommand sets 2 here for "storeother <player>", and StoreCommand sets
     * 1 because it takes no argument after its word.
     */
    private int length;
    /**
     * The three sender flags start false and can only be switched on; StoreCommand sets player,
     * StoreOtherCommand sets both.
     */
    private boolean both;
    private boolean console;
    private boolean player;

    /**
     * args still holds the sub-command word at index 0, so the first real argument is args[1].
     */
    public abstract void execute(CommandSender sender, String[] args);

    public void setCommand(String command) {
        this.command = command;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setBoth() {
        this.both = true;
    }

    public void setConsole() {
        this.console = true;
    }

    public void setPlayer() {
        this.player = true;
    }

    public String getCommand() {
        return command;
    }

    public String getPermission() {
        return permission;
    }

    public String getUsage() {
        return usage;
    }

    public int getLength() {
        return length;
    }

    public boolean isBoth() {
        return both;
    }

    public boolean isConsole() {
        return console;
    }

    public boolean isPlayer() {
        return player;
    }
}
