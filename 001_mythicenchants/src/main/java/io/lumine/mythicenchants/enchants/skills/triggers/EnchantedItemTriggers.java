package io.lumine.mythicenchants.enchants.skills.triggers;

import io.lumine.mythic.api.skills.SkillTrigger;
import io.lumine.mythic.core.skills.SkillTriggers;

/**
 * Triggers for the skills of an enchanted item when that item itself is put on or taken off
 * (~onEnchantedItemEquip, ~onEnchantedItemUnequip), apart from the armour triggers that run the
 * skills of everything worn.
 */
public class EnchantedItemTriggers {
    private static SkillTrigger<?> equip;
    private static SkillTrigger<?> unequip;

    /**
     * Creates the triggers in the skills plug-in; must run before enchantment skill lines are read.
     */
    public static void register() {
        equip = SkillTrigger.create("ENCHANTED_ITEM_EQUIP");
        unequip = SkillTrigger.create("ENCHANTED_ITEM_UNEQUIP");
    }

    /**
     * The item's own trigger for ARMOR_EQUIP or ARMOR_UNEQUIP.
     */
    public static SkillTrigger<?> getEquipmentTrigger(SkillTrigger<?> armorTrigger) {
        return armorTrigger == SkillTriggers.ARMOR_UNEQUIP ? unequip : equip;
    }
}
