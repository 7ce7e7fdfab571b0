// Stand-in of the skills plug-in: asks other plug-ins for a condition the skills plug-in does not know.
package io.lumine.mythic.bukkit.events;

import io.lumine.mythic.api.config.MythicLineConfig;
import io.lumine.mythic.core.skills.SkillCondition;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class MythicConditionLoadEvent extends Event {
    private static final HandlerList HANDLERS = new HandlerList();
    private final String conditionName;
    private final MythicLineConfig config;
    private final String argument;
    private SkillCondition condition;

    public MythicConditionLoadEvent(String conditionName, MythicLineConfig config, String argument) {
        this.conditionName = conditionName;
        this.config = config;
        this.argument = argument;
    }

    public String getConditionName() {
        return conditionName;
    }

    public MythicLineConfig getConfig() {
        return config;
    }

    public String getArgument() {
        return argument;
    }

    public void register(SkillCondition condition) {
        this.condition = condition;
    }

    public SkillCondition getCondition() {
        return condition;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
