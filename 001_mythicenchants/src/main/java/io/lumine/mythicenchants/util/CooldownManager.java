/*
 * Checks cooldowns against a start time kept as metadata: each method reads the first value as
 * milliseconds, converts the cooldown from seconds to milliseconds and compares their sum with the
 * current time.
 */
package io.lumine.mythicenchants.util;

import java.util.List;

import org.bukkit.metadata.MetadataValue;

public class CooldownManager {
	public static boolean isOnCooldown(List<MetadataValue> originalTimeInMillis, long currentTimeInMillis,
			Double cooldownTimeInSeconds) {
		double cooldownTimeInMillis = cooldownTimeInSeconds * 1000;
		long originalTimeFromMeta = originalTimeInMillis.get(0).asLong();
		// Strict test: exactly at the end time, both this and isOffCooldown return false.
		if (currentTimeInMillis < originalTimeFromMeta + cooldownTimeInMillis) {
			return true;
		}

		return false;
	}

	public static boolean isOffCooldown(List<MetadataValue> originalTimeInMillis, long currentTimeInMillis,
			Double cooldownTimeInSeconds) {
		double cooldownTimeInMillis = cooldownTimeInSeconds * 1000;
		long originalTimeFromMeta = originalTimeInMillis.get(0).asLong();
		if (currentTimeInMillis > originalTimeFromMeta + cooldownTimeInMillis) {
			return true;
		}

		return false;
	}

	public static double remainingCooldownTime(List<MetadataValue> originalTimeInMillis, long currentTimeInMillis,
			Double cooldownTimeInSeconds) {
		long originalTimeFromMeta = originalTimeInMillis.get(0).asLong();
		double cooldownTimeInMillis = cooldownTimeInSeconds * 1000;
		// Start 1000, cooldown 2.5 s and now 3000 give 500; the result turns negative once the
		// cooldown has passed.
		return (originalTimeFromMeta + cooldownTimeInMillis) - currentTimeInMillis;
	}

}
