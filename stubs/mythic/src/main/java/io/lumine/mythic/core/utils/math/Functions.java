// Stand-in of the skills plug-in: extra functions for exp4j expressions.
package io.lumine.mythic.core.utils.math;

import java.util.List;

import net.objecthunter.exp4j.function.Function;

public final class Functions {
    public static final List<Function> functions = List.of(
            new Function("min", 2) {
                @Override
                public double apply(double... args) {
                    return Math.min(args[0], args[1]);
                }
            },
            new Function("max", 2) {
                @Override
                public double apply(double... args) {
                    return Math.max(args[0], args[1]);
                }
            },
            new Function("round", 1) {
                @Override
                public double apply(double... args) {
                    return Math.round(args[0]);
                }
            });

    private Functions() {
    }
}
