/*
 * Built-in experience values per mob type, used as a fallback for the Slayer minion file's
 * MobExpTable. getEntityXPValue resolves an entity's value and halves it when NerfExpGiven is on.
 */
package me.jet315.minions.utils;

import me.jet315.minions.Core;

import org.bukkit.entity.LivingEntity;

public enum MobXPDropTable {
    SKELETON(6),
    COW(1),
    CHICKEN(1),
    PIG(1),
    SHEEP(1),
    CAVE_SPIDER(7),
    CREEPER(5),
    GHAST(5),
    SPIDER(5),
    WITCH(5),
    ZOMBIE(5),
    PIG_ZOMBIE(5),
    BLAZE(10),
    GUARDIAN(10),
    SLIME(1),
    MAGMA_CUBE(1);

    private final int value;

    private MobXPDropTable(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static int getEntityXPValue(LivingEntity entity){
        // Any configured value other than -1 takes priority. The halving uses integer division, so
        // 5 with NerfExpGiven on becomes 2.
        if(Core.getInstance().getMinionManager().getMinionFile().get("Slayer").getIntegerValue("MobExpTable." + entity.getType().toString()) != -1){
            return Core.getInstance().getMinionManager().getMinionFile().get("Slayer").getIntegerValue("MobExpTable." + entity.getType().toString()) / (Core.getInstance().getMinionManager().getMinionFile().get("Slayer").getBooleanValue("NerfExpGiven", false) ? 2 : 1);
        }
        // Compares each constant's name with the entity type's name; a type found in neither
        // source yields 0.
        for(MobXPDropTable table : MobXPDropTable.values()) {
            if (table.name().equals(entity.getType().toString())) {
                return table.value / (Core.getInstance().getMinionManager().getMinionFile().get("Slayer").getBooleanValue("NerfExpGiven", false) ? 2 : 1);
            }
        }
        return 0;
    }
}
