/*
 * Pairs a permission string with the number of minions it allows, both fixed at construction and
 * read through getters.
 */
package me.jet315.minions.utils;

public class MinionPermission {
    private String permission;
    private int allowedMinions;

    public MinionPermission(String permission, int allowedMinions){
        this.permission = permission;
        this.allowedMinions = allowedMinions;
    }

    public String getPermission() {
        return permission;
    }

    public int getAllowedMinions() {
        return allowedMinions;
    }
}
