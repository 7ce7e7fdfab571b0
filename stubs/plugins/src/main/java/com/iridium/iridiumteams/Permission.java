// Stand-in of the IridiumSkyblock plug-in for 002_minions.
package com.iridium.iridiumteams;

public class Permission {
}
