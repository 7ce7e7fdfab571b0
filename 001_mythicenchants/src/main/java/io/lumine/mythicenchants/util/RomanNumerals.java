package io.lumine.mythicenchants.util;

/**
 * Writes enchantment levels as Roman numerals for lore lines, e.g. 4 gives IV and 9 gives IX.
 */
public class RomanNumerals {
    private static final int[] VALUES = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
    private static final String[] NUMERALS = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};

    private RomanNumerals() {
    }

    public static String toNumerals(int number) {
        StringBuilder numerals = new StringBuilder();
        for (int i = 0; i < VALUES.length; i++) {
            while (number >= VALUES[i]) {
                numerals.append(NUMERALS[i]);
                number -= VALUES[i];
            }
        }
        return numerals.toString();
    }
}
