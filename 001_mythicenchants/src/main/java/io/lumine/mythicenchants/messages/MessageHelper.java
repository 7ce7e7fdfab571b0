/*
 * Declares an empty public class in the messages package, with no members.
 */
package io.lumine.mythicenchants.messages;

public class MessageHelper {
}
