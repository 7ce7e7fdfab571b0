// Stand-in of the skills plug-in: how a stat value combines with the others.
package io.lumine.mythic.core.skills.stats;

public enum StatModifierType {
    /** Summed. */
    ADDITIVE,
    /** Summed, then the additive total is multiplied by 1 + that sum. */
    MULTIPLY,
    /** Each multiplies the total by 1 + value. */
    COMPOUND;

    public static StatModifierType get(String name) {
        return valueOf(name.toUpperCase());
    }
}
