// Stand-in of the skills plug-in: number helpers.
package io.lumine.mythic.bukkit.utils.numbers;

import java.util.concurrent.ThreadLocalRandom;

public final class Numbers {

    private Numbers() {
    }

    public static double randomDouble() {
        return ThreadLocalRandom.current().nextDouble();
    }

    /** Random int between min and max, both included. */
    public static int randomInt(int min, int max) {
        return ThreadLocalRandom.current().nextInt(min, max + 1);
    }

    /** Triangular distribution with the given minimum, maximum and mode. */
    public static double triangularDistribution(double min, double max, double mode) {
        double u = randomDouble();
        double f = (mode - min) / (max - min);
        if (u < f) return min + Math.sqrt(u * (max - min) * (mode - min));
        return max - Math.sqrt((1 - u) * (max - min) * (max - mode));
    }

    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    public static int max(int a, int b) {
        return Math.max(a, b);
    }

    public static int min(int a, int b) {
        return Math.min(a, b);
    }
}
