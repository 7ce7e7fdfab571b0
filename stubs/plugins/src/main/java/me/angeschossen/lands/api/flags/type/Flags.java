// Stand-in of the Lands plug-in for 002_minions.
package me.angeschossen.lands.api.flags.type;

public final class Flags {
    public static final RoleFlag BLOCK_BREAK = new RoleFlag();
}
