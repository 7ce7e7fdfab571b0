// Stand-in of the CombatPets plug-in for 002_minions.
package su.nightexpress.combatpets;

import org.bukkit.entity.LivingEntity;

public final class PetAPI {
    public static boolean isActivePet(LivingEntity entity) {
        return CombatPets.pets.contains(entity.getUniqueId());
    }
}
