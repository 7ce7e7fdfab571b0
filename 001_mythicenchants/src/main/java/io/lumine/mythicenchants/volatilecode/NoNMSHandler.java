/*
 * Implements VolatileCodeHandler with a registerEnchantment that does nothing, so callers can
 * register without any effect.
 */
package io.lumine.mythicenchants.volatilecode;

import io.lumine.mythicenchants.api.volatilecode.VolatileCodeHandler;
import io.lumine.mythicenchants.enchants.MythicEnchant;

public class NoNMSHandler implements VolatileCodeHandler {
	
	public NoNMSHandler() {
	}

	@Override
	public void registerEnchantment(MythicEnchant enchant) {
		
	}
	
}
