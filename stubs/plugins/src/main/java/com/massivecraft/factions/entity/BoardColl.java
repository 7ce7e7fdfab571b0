// Stand-in of the MassiveCraft Factions ("Factions") plug-in for 002_minions.
package com.massivecraft.factions.entity;

import com.massivecraft.massivecore.ps.PS;

public class BoardColl {
    private static final BoardColl INSTANCE = new BoardColl();

    public static BoardColl get() {
        return INSTANCE;
    }

    /** null where no faction holds the land. */
    public Faction getFactionAt(PS ps) {
        return Faction.at(ps.location());
    }
}
