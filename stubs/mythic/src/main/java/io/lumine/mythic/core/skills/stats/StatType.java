// Stand-in of the skills plug-in: a named stat; any name makes a stat type.
package io.lumine.mythic.core.skills.stats;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StatType {
    private static final Map<String, StatType> TYPES = new ConcurrentHashMap<>();
    private final String name;

    private StatType(String name) {
        this.name = name;
    }

    public static StatType get(String name) {
        return TYPES.computeIfAbsent(name.toUpperCase(), StatType::new);
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
