// Stand-in of the Towny plug-in for 002_minions.
package com.palmergames.bukkit.towny.object;

public class TownyPermission {
    public enum ActionType { BUILD }
}
