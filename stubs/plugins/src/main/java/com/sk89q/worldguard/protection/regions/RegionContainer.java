// Stand-in of the WorldGuard plug-in for 002_minions.
package com.sk89q.worldguard.protection.regions;

public class RegionContainer {
    public RegionQuery createQuery() {
        return new RegionQuery();
    }
}
