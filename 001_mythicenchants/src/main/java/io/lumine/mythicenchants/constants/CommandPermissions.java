/*
 * Maps each command permission to its node string, which subcommands hand to the command framework
 * through getPermissionNode.
 */
package io.lumine.mythicenchants.constants;

public enum CommandPermissions {
    PERMISSION_COMMANDS("mythicenchants.command.base"),
    PERMISSION_COMMAND_ENCHANT("mythicenchants.command.enchant"),

    PERMISSION_COMMAND_LIST("mythicenchants.command.list"),
    PERMISSION_COMMAND_INFO("mythicenchants.command.info"),
    PERMISSION_COMMAND_RELOAD("mythicenchants.command.reload")
    ;


    /**
     * Set once in the constructor and only read afterwards through getPermissionString.
     */
    private String permissionString;

    CommandPermissions(final String permissionString) {
        this.permissionString = permissionString;
    }

    public String getPermissionString() {
        return permissionString;
    }
}
