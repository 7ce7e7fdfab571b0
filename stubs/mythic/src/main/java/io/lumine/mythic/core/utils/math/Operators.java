// Stand-in of the skills plug-in: extra operators for exp4j expressions (exp4j's own + - * / ^ % suffice here).
package io.lumine.mythic.core.utils.math;

import java.util.List;

import net.objecthunter.exp4j.operator.Operator;

public final class Operators {
    public static final List<Operator> operators = List.of();

    private Operators() {
    }
}
