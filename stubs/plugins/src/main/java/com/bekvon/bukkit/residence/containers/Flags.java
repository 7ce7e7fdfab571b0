// Stand-in of the Residence plug-in for 002_minions.
package com.bekvon.bukkit.residence.containers;

public enum Flags {
    build
}
