// Stand-in of the skills plug-in: parses skill lines (asking other plug-ins for unknown names) and runs mechanics.
package io.lumine.mythic.core.skills;

import io.lumine.mythic.api.config.MythicLineConfig;
import io.lumine.mythic.api.skills.SkillManager;
import io.lumine.mythic.api.skills.SkillMetadata;
import io.lumine.mythic.api.skills.SkillTrigger;
import io.lumine.mythic.bukkit.events.MythicConditionLoadEvent;
import io.lumine.mythic.bukkit.events.MythicMechanicLoadEvent;
import io.lumine.mythic.core.config.MythicLineConfigImpl;
import io.lumine.mythic.core.logging.MythicLogger;
import io.lumine.mythic.core.skills.mechanics.CancelEventMechanic;
import io.lumine.mythic.core.skills.mechanics.MessageMechanic;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.bukkit.Bukkit;

public class SkillExecutor implements SkillManager {
    /**
     * Only three built-in mechanic names are known in this stub, unlike the skills plug-in, which
     * has many more built-in mechanics, such as damage and heal. Any other name here goes to the
     * mechanic load event.
     */
    private static final Map<String, Function<MythicLineConfig, SkillMechanic>> MECHANICS = Map.of(
            "message", MessageMechanic::new,
            "msg", MessageMechanic::new,
            "cancelevent", CancelEventMechanic::new);
    private static final List<String> TARGETERS = List.of("self", "caster", "trigger");

    public SkillExecutor() {
        SkillTriggers.DEFAULT.name(); // registers the built-in triggers
    }

    @Override
    public SkillMechanic getMechanic(String line) {
        List<String> parts = MythicLineConfigImpl.split(line.trim());
        if (parts.isEmpty()) return null;
        MythicLineConfigImpl config = new MythicLineConfigImpl(parts.get(0));
        SkillMechanic mechanic = createMechanic(config);
        if (mechanic == null) {
            MythicLogger.error("Unknown mechanic '{0}' in skill line: {1}", config.getKey(), line);
            return null;
        }
        for (String part : parts.subList(1, parts.size())) {
            if (part.startsWith("@")) {
                String targeter = part.substring(1).toLowerCase();
                if (!TARGETERS.contains(targeter)) {
                    MythicLogger.error("Unknown targeter '{0}' in skill line: {1}", part, line);
                    return null;
                }
                mechanic.targeter = targeter;
            } else if (part.startsWith("~")) {
                String name = part.substring(1);
                if (name.toLowerCase().startsWith("on")) name = name.substring(2);
                if (name.contains(":")) name = name.substring(0, name.indexOf(':'));
                SkillTrigger<?> trigger = SkillTrigger.get(name);
                if (trigger == null) {
                    MythicLogger.error("Unknown trigger '{0}' in skill line: {1}", part, line);
                    return null;
                }
                mechanic.trigger = trigger;
            } else if (part.startsWith("?")) {
                SkillCondition condition = getCondition(part.substring(1));
                if (condition == null) {
                    MythicLogger.error("Unknown condition '{0}' in skill line: {1}", part, line);
                    return null;
                }
                mechanic.conditions.add(condition);
            }
        }
        return mechanic;
    }

    private SkillMechanic createMechanic(MythicLineConfigImpl config) {
        Function<MythicLineConfig, SkillMechanic> builtIn = MECHANICS.get(config.getKey().toLowerCase());
        if (builtIn != null) return builtIn.apply(config);
        MythicMechanicLoadEvent event = new MythicMechanicLoadEvent(config.getKey(), config);
        Bukkit.getPluginManager().callEvent(event);
        return event.getMechanic();
    }

    private SkillCondition getCondition(String token) {
        int end = token.lastIndexOf('}');
        String argument = end >= 0 && end < token.length() - 1 ? token.substring(end + 1) : null;
        MythicLineConfigImpl config = new MythicLineConfigImpl(end >= 0 ? token.substring(0, end + 1) : token);
        MythicConditionLoadEvent event = new MythicConditionLoadEvent(config.getKey(), config, argument);
        Bukkit.getPluginManager().callEvent(event);
        return event.getCondition();
    }

    @Override
    public boolean runSkills(Collection<? extends SkillMechanic> mechanics, SkillMetadata data) {
        for (SkillMechanic mechanic : mechanics) {
            try {
                mechanic.execute(data);
            } catch (RuntimeException e) {
                MythicLogger.error("Mechanic {0} failed: {1}", mechanic.getInternalName(), e);
            }
        }
        return data.isCancelled();
    }
}
