// Stand-in of the skills plug-in: a player's stat values by source, totals recomputed on update.
package io.lumine.mythic.core.skills.stats;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class StatRegistry {
    private final Map<StatType, Map<StatSource, Modifier>> values = new ConcurrentHashMap<>();
    private final Map<StatType, Double> totals = new ConcurrentHashMap<>();
    private final Set<StatType> dirty = ConcurrentHashMap.newKeySet();

    private record Modifier(StatModifierType type, double value) {
    }

    public void putValue(StatType type, StatSource source, StatModifierType modifier, double value) {
        values.computeIfAbsent(type, t -> new ConcurrentHashMap<>()).put(source, new Modifier(modifier, value));
        dirty.add(type);
    }

    public void removeValueSilently(StatType type, StatSource source) {
        Map<StatSource, Modifier> bySource = values.get(type);
        if (bySource != null && bySource.remove(source) != null) dirty.add(type);
    }

    public void updateDirtyStats() {
        for (StatType type : dirty.toArray(new StatType[0])) {
            dirty.remove(type);
            double add = 0, multiply = 0, compound = 1;
            for (Modifier m : values.getOrDefault(type, Map.of()).values()) {
                switch (m.type()) {
                    case ADDITIVE -> add += m.value();
                    case MULTIPLY -> multiply += m.value();
                    case COMPOUND -> compound *= 1 + m.value();
                }
            }
            totals.put(type, add * (1 + multiply) * compound);
        }
    }

    public double getValue(StatType type) {
        return totals.getOrDefault(type, 0D);
    }

    /** Current totals by stat name, for display. */
    public Map<String, Double> getTotals() {
        Map<String, Double> out = new TreeMap<>();
        totals.forEach((type, value) -> out.put(type.getName(), value));
        return out;
    }
}
