// Stand-in of the Bukkit API for the local test server: legacy nether wart growth stages (data 0-3).
package org.bukkit;

public enum NetherWartsState {
    SEEDED, STAGE_ONE, STAGE_TWO, RIPE
}
