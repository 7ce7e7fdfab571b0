// Stand-in of the SuperiorSkyblock2 plug-in for 002_minions.
package com.bgsoftware.superiorskyblock.api.island;

import java.util.HashMap;
import java.util.Map;

public class IslandPrivilege {
    private static final Map<String, IslandPrivilege> BY_NAME = new HashMap<>();

    /**
     * Any name gives a privilege in this stub, made on first use; SuperiorSkyblock knows only
     * registered privileges.
     */
    public static IslandPrivilege getByName(String name) {
        return BY_NAME.computeIfAbsent(name.toUpperCase(), n -> new IslandPrivilege());
    }
}
