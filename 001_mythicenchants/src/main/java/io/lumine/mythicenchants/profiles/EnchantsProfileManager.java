/*
 * Stores one EnchantsProfile per player through the shared player repository, using JSON file
 * storage. When a player is initialized, the repository binds the profile to that player and
 * parses their equipment. The update and clear methods re-parse or wipe one player's enchant
 * state; the delayed versions defer that work by 1 on the sync scheduler, so it runs after the
 * current code finishes. runTimerSkills passes a timer tick to each known profile that has timer
 * skills.
 */
package io.lumine.mythicenchants.profiles;

import io.lumine.mythic.bukkit.BukkitAdapter;
import io.lumine.mythic.bukkit.utils.Schedulers;
import io.lumine.mythic.bukkit.utils.storage.players.PlayerRepository;
import io.lumine.mythic.bukkit.utils.storage.players.adapters.file.JsonPlayerStorageAdapter;
import io.lumine.mythicenchants.MythicEnchants;

import java.util.UUID;

import org.bukkit.entity.Player;

public class EnchantsProfileManager extends PlayerRepository<MythicEnchants,EnchantsProfile> {

	public EnchantsProfileManager(MythicEnchants plugin) {
		super(plugin, EnchantsProfile.class, new JsonPlayerStorageAdapter<>(plugin, EnchantsProfile.class));
	}

	@Override
	public EnchantsProfile createProfile(UUID uuid, String name, int subProfileOffset) {
		return new EnchantsProfile(uuid, name);
	}

	@Override
	public void initProfile(EnchantsProfile profile, Player player) {
		// If PlayerData has not loaded yet, this parse only logs, and the callback set up in
		// initialize repeats it once the data arrives.
		profile.initialize(this, player);
		profile.parseEquipment();
	}

	@Override
	public void unloadProfile(EnchantsProfile profile, Player player) {}

	/**
	 * Players without a loaded profile are ignored, here and in the other per-player helpers.
	 */
	public void updatePlayerArmor(Player player) {
		EnchantsProfile profile = getProfile(player);
		if(profile != null) {
			profile.parseEquipment();
		}
	}

	public void updatePlayerArmorDelayed(Player player) {
		Schedulers.sync().runLater(() -> updatePlayerArmor(player), 1);
	}

	private void clearPlayerWeapon(Player player) {
		EnchantsProfile profile = getProfile(player);
		if(profile != null) {
			profile.clearWeapon();
		}
	}

	public void clearPlayerWeaponDelayed(Player player) {
		Schedulers.sync().runLater(() -> clearPlayerWeapon(player), 1);
	}

	public void updatePlayerWeapon(Player player) {
		EnchantsProfile profile = getProfile(player);
		if(profile != null) {
			profile.parseWeapons();
		}
	}

	public void updatePlayerWeaponDelayed(Player player) {
		Schedulers.sync().runLater(() -> updatePlayerWeapon(player), 1);
	}

    /**
     * Skips profiles whose flags report no timer skills before adapting their player, and passes
     * the timer value through unchanged.
     */
    public void runTimerSkills(long timer) {
		this.getKnownProfiles().stream().forEach(profile -> {
			if(profile.hasTimerSkills()) {
				profile.runTimerSkills(
						BukkitAdapter.adapt(profile.getPlayer()),
						timer
				);
			}
		});
	}
}
