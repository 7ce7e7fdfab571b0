/*
 * Registers a MythicEnchant with Bukkit's static enchantment registry by wrapping it in
 * WrappedEnchant. The class's acceptingNew flag is opened by reflection around the call. A stale
 * entry under the same key is first removed from the byKey and byName maps, so registering again
 * replaces it.
 */
package io.lumine.mythicenchants.volatilecode;

import io.lumine.mythic.bukkit.utils.logging.Log;
import io.lumine.mythic.bukkit.utils.reflection.Reflector;
import io.lumine.mythicenchants.api.volatilecode.VolatileCodeHandler;
import io.lumine.mythicenchants.enchants.MythicEnchant;

import java.util.Map;

import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;

public class NMSHandler_v1_1_R0 implements VolatileCodeHandler {

	private static Reflector<Enchantment> refEnchantment = new Reflector<>(Enchantment.class, "acceptingNew", "byKey",
			"byName");

	public NMSHandler_v1_1_R0() {
	}

	@Override
	public void registerEnchantment(MythicEnchant enchantToRegister) {
		try {
			// The flag is set before registering and cleared again on both the success and the
			// failure path.
			refEnchantment.set(null, "acceptingNew", true);

			Enchantment currentEnchantment = Enchantment.getByKey(enchantToRegister.getKey());
			// If we somehow already exist in the Enchantment class we need to do some reflection magic to fix that
			if (currentEnchantment != null) {

				@SuppressWarnings("unchecked")
				Map<NamespacedKey, Enchantment> byKey = (Map<NamespacedKey, Enchantment>) refEnchantment.get(null,
						"byKey");
				@SuppressWarnings("unchecked")
				Map<String, Enchantment> byName = (Map<String, Enchantment>) refEnchantment.get(null, "byName");

				byKey.remove(enchantToRegister.getKey());
				byName.remove(enchantToRegister.getName());
			}
			Enchantment.registerEnchantment(new WrappedEnchant(enchantToRegister));

			refEnchantment.set(null, "acceptingNew", false);
		} catch (IllegalArgumentException ex) {
			refEnchantment.set(null, "acceptingNew", false);
			// Messages containing already-set are ignored silently; any other argument failure is
			// logged with its stack trace.
			if (!ex.getMessage().contains("already-set")) {
				Log.info("ALEX AN ENCHANT FAILED TO REGISTER !!!!!");
				ex.printStackTrace();
			}
		}
	}

}
