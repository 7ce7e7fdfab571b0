package io.lumine.mythicenchants.util;

/**
 * Final class with no members, so it cannot be subclassed.
 */
public final class MythicEnchantsHelper {

}
