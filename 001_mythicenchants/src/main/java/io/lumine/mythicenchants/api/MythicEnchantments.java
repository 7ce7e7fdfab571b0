/*
 * Public class in the API package with no members.
 */
package io.lumine.mythicenchants.api;

public class MythicEnchantments {

}
