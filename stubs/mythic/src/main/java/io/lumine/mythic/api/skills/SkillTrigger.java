// Stand-in of the skills plug-in: a named cause that runs skills (~onName in a skill line).
package io.lumine.mythic.api.skills;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SkillTrigger<T> {
    private static final Map<String, SkillTrigger<?>> TRIGGERS = new ConcurrentHashMap<>();

    private final String name;

    private SkillTrigger(String name) {
        this.name = name;
    }

    private static String normalize(String name) {
        return name.replace("_", "").toUpperCase();
    }

    /** Registers a trigger under its name, or returns the one already registered under it. */
    @SuppressWarnings("unchecked")
    public static <T> SkillTrigger<T> create(String name) {
        return (SkillTrigger<T>) TRIGGERS.computeIfAbsent(normalize(name), key -> new SkillTrigger<>(name.toUpperCase()));
    }

    /** The trigger of that name (case and underscores ignored), or null. */
    public static SkillTrigger<?> get(String name) {
        return TRIGGERS.get(normalize(name));
    }

    public String name() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
