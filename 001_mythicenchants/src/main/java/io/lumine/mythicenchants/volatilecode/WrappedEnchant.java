/*
 * Adapts a MythicEnchant to Bukkit's Enchantment type so Bukkit's static registry can hold it, as
 * the 1.1 handler does. It is keyed by the enchant's NamespacedKey. Every query (name, levels,
 * target, treasure and curse flags, conflicts and item checks) is forwarded to the wrapped enchant
 * without caching.
 */
package io.lumine.mythicenchants.volatilecode;

import io.lumine.mythicenchants.enchants.MythicEnchant;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentTarget;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

public class WrappedEnchant extends Enchantment {

	/**
	 * Source of every answer, fixed at construction.
	 */
	private final MythicEnchant enchant;

	public WrappedEnchant(MythicEnchant enchant) {
		super(enchant.getKey());
		this.enchant = enchant;
	}
	

	@Override
	@NotNull
	public String getName() {
		return this.enchant.getName();
	}

	public int getMaxLevel() {
		return this.enchant.getMaxLevel();
	}

	public int getStartLevel() {
		return this.enchant.getStartLevel();
	}

	@NotNull
	public EnchantmentTarget getItemTarget() {
		return this.enchant.getItemTarget();
	}

	public boolean isTreasure() {
		return this.enchant.isTreasure();
	}

	public boolean isCursed() {
		return this.enchant.isCursed();
	}

	@Override
	public boolean conflictsWith(@NotNull Enchantment enchantment) {
		return this.enchant.conflictsWith(enchantment);
	}

	public boolean canEnchantItem(@NotNull ItemStack itemStack) {
		return this.enchant.canEnchantItem(itemStack);
	}

}
