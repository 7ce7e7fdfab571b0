// Stand-in of the skills plug-in: a skill of the skills plug-in was triggered.
package io.lumine.mythic.bukkit.events;

import io.lumine.mythic.api.skills.IParentSkill;
import io.lumine.mythic.api.skills.SkillMetadata;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class MythicTriggerEvent extends Event implements Cancellable {
    private static final HandlerList HANDLERS = new HandlerList();
    private final SkillMetadata skillMetadata;
    private final IParentSkill parent;
    private boolean cancelled;

    public MythicTriggerEvent(SkillMetadata skillMetadata, IParentSkill parent) {
        this.skillMetadata = skillMetadata;
        this.parent = parent;
    }

    public SkillMetadata getSkillMetadata() {
        return skillMetadata;
    }

    public IParentSkill getParent() {
        return parent;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
