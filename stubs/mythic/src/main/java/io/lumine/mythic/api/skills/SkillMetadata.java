// Stand-in of the skills plug-in: the state of one skill cast (caster, cause, trigger entity, origin, variables).
package io.lumine.mythic.api.skills;

import io.lumine.mythic.api.adapters.AbstractEntity;
import io.lumine.mythic.api.adapters.AbstractLocation;
import io.lumine.mythic.core.skills.variables.VariableRegistry;

public class SkillMetadata {
    private final SkillTrigger<?> cause;
    private final SkillCaster caster;
    private final AbstractEntity trigger;
    private final AbstractLocation origin;
    private final VariableRegistry variables = new VariableRegistry();
    private float power = 1;
    private volatile boolean cancelled;

    public SkillMetadata(SkillTrigger<?> cause, SkillCaster caster, AbstractEntity trigger, AbstractLocation origin) {
        this.cause = cause;
        this.caster = caster;
        this.trigger = trigger;
        this.origin = origin != null ? origin : caster.getEntity().getLocation();
    }

    public SkillTrigger<?> getCause() {
        return cause;
    }

    public SkillCaster getCaster() {
        return caster;
    }

    public AbstractEntity getTrigger() {
        return trigger;
    }

    public AbstractLocation getOrigin() {
        return origin;
    }

    public VariableRegistry getVariables() {
        return variables;
    }

    public float getPower() {
        return power;
    }

    public void setPower(float power) {
        this.power = power;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
