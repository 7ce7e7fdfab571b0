/*
 * Holds field names that the 1.20 handler reads through its registry Reflector.
 */
package io.lumine.mythicenchants.volatilecode;

public class NMSFields {

    public static final String MAPPED_REGISTRY_FROZEN = "l";

    public static final String MAPPED_REGISTRY_UIH = "m";

}
