package io.lumine.mythicenchants.api;

/**
 * Declares no members or behaviour of its own.
 */
public class MythicEnchantments {

}
