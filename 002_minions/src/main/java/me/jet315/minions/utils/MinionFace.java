/*
 * The four compass directions, listed clockwise from north.
 */
package me.jet315.minions.utils;

public enum MinionFace {
    NORTH,
    EAST,
    SOUTH,
    WEST
}
