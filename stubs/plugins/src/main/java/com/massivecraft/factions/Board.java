// Stand-in of the FactionsUUID ("Factions") plug-in for 002_minions.
package com.massivecraft.factions;

public class Board {
    private static final Board INSTANCE = new Board();

    public static Board getInstance() {
        return INSTANCE;
    }

    /** null where no faction holds the land. */
    public Faction getFactionAt(FLocation location) {
        return Faction.at(location.location);
    }
}
