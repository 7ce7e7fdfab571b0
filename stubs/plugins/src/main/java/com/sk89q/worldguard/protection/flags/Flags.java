// Stand-in of the WorldGuard plug-in for 002_minions.
package com.sk89q.worldguard.protection.flags;

public final class Flags {
    public static final StateFlag BUILD = new StateFlag();
}
