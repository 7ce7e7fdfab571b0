// Stand-in of the skills plug-in: asks other plug-ins for a mechanic the skills plug-in does not know.
package io.lumine.mythic.bukkit.events;

import io.lumine.mythic.api.config.MythicLineConfig;
import io.lumine.mythic.core.skills.SkillMechanic;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class MythicMechanicLoadEvent extends Event {
    private static final HandlerList HANDLERS = new HandlerList();
    private final String mechanicName;
    private final MythicLineConfig config;
    private SkillMechanic mechanic;

    public MythicMechanicLoadEvent(String mechanicName, MythicLineConfig config) {
        this.mechanicName = mechanicName;
        this.config = config;
    }

    public String getMechanicName() {
        return mechanicName;
    }

    public MythicLineConfig getConfig() {
        return config;
    }

    public void register(SkillMechanic mechanic) {
        this.mechanic = mechanic;
    }

    public SkillMechanic getMechanic() {
        return mechanic;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
