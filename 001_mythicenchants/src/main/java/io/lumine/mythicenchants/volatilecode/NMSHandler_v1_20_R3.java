/*
 * Adds a MythicEnchant to the server's built-in enchantment registry by reflection. The registry
 * is unfrozen and given a fresh holder map, and a new NMSEnchantment is created. That entry is
 * then registered under a mythicenchants key built from the lowercased enchant name.
 */
package io.lumine.mythicenchants.volatilecode;

import com.mojang.serialization.Lifecycle;

import io.lumine.mythic.bukkit.utils.logging.Log;
import io.lumine.mythic.bukkit.utils.reflection.Reflector;
import io.lumine.mythicenchants.api.volatilecode.VolatileCodeHandler;
import io.lumine.mythicenchants.enchants.MythicEnchant;

import java.util.IdentityHashMap;

import net.minecraft.core.IRegistry;
import net.minecraft.core.IRegistryWritable;
import net.minecraft.core.RegistryMaterials;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.MinecraftKey;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EnumItemSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentSlotType;

public class NMSHandler_v1_20_R3 implements VolatileCodeHandler {
	private static final Reflector<RegistryMaterials> refRegistry = new Reflector<>(RegistryMaterials.class, NMSFields.MAPPED_REGISTRY_FROZEN, NMSFields.MAPPED_REGISTRY_UIH);

	public NMSHandler_v1_20_R3() {
	}

	@Override
	public void registerEnchantment(MythicEnchant enchant) {
		Log.info("NMS registering {0}", enchant.getKey().toString());

		// The casts here and below require the registry to be a writable RegistryMaterials, or a
		// ClassCastException is thrown.
		IRegistryWritable registry = (IRegistryWritable) BuiltInRegistries.f;
		// Rarity, category and the single slot are the same constants for every enchant; the
		// MythicEnchant supplies only the key path.
		Enchantment.Rarity rarity = Enchantment.Rarity.d;
		EnchantmentSlotType category = EnchantmentSlotType.f;
		EnumItemSlot[] slots = new EnumItemSlot[]{EnumItemSlot.a};

		// Unfreeze the registry and reset its intrusive holder map so a new entry can be added
		refRegistry.set((RegistryMaterials) registry, NMSFields.MAPPED_REGISTRY_FROZEN, false);
		refRegistry.set((RegistryMaterials) registry, NMSFields.MAPPED_REGISTRY_UIH, new IdentityHashMap<>());
		NMSEnchantment nmsEnchantment = new NMSEnchantment(rarity, category, slots);
		
		// Example: an enchant named Frost gets mythicenchants:frost; toLowerCase uses the default
		// locale.
		ResourceKey<IRegistry<Object>> resourceKey = ResourceKey.a(new MinecraftKey("mythicenchants", enchant.getName().toLowerCase()));
		registry.a(resourceKey, nmsEnchantment, Lifecycle.stable());
		registry.l();
	}

	/**
	 * Registers into the same built-in registry with a plain string key, without the unfreeze
	 * steps above.
	 */
	private static Enchantment register(String key, Enchantment value) {
		return IRegistry.a(BuiltInRegistries.f, key, value);
	}


}
