// Stand-in of the IridiumSkyblock plug-in for 002_minions.
package com.iridium.iridiumskyblock.configs;

import com.iridium.iridiumteams.Permission;

public class Permissions {
    public Permission blockBreak = new Permission();
}
