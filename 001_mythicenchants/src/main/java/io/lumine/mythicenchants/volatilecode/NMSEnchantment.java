/*
 * Extends the server's internal enchantment to expose its protected constructor, used by the 1.20
 * handler to build registry entries.
 */
package io.lumine.mythicenchants.volatilecode;

import net.minecraft.world.entity.EnumItemSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentSlotType;

public class NMSEnchantment extends Enchantment {

	protected NMSEnchantment(Rarity rarity, EnchantmentSlotType category, EnumItemSlot[] slots) {
		super(rarity, category, slots);
	}
	
}
