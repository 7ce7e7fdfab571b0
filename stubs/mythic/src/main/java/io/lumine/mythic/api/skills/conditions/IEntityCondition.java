// Stand-in of the skills plug-in: a condition checked against an entity (the caster's).
package io.lumine.mythic.api.skills.conditions;

import io.lumine.mythic.api.adapters.AbstractEntity;

public interface IEntityCondition {

    boolean check(AbstractEntity entity);
}
