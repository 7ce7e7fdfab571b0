/*
 * Declares a final utility class that has no members at all.
 */
package io.lumine.mythicenchants.util;

public final class MythicEnchantsHelper {

}
