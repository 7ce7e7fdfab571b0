/*
 * Holds the plugin's enchantment and rarity registries and applies or strips those enchantments on
 * item stacks. On load it reads rarities from config and subscribes to Mythic events. It then has
 * EnchantmentFactory fill the name maps, calling register so each MythicEnchant is tied to a
 * Bukkit Enchantment in bukkitEnchantmentLookup. Item reads go through that reverse lookup, and
 * writes change both the enchant and the lore line that shows it. The maps are concurrent and
 * handed out live by the getters, which is how the factory writes into them.
 */
package io.lumine.mythicenchants.enchants;

import com.google.common.collect.Maps;

import io.lumine.mythic.bukkit.events.MythicApplyEnchantEvent;
import io.lumine.mythic.bukkit.events.MythicConditionLoadEvent;
import io.lumine.mythic.bukkit.events.MythicMechanicLoadEvent;
import io.lumine.mythic.bukkit.events.MythicReloadedEvent;
import io.lumine.mythic.bukkit.utils.Events;
import io.lumine.mythic.bukkit.utils.config.properties.Property;
import io.lumine.mythic.bukkit.utils.config.properties.types.NodeListProp;
import io.lumine.mythic.bukkit.utils.items.ItemFactory;
import io.lumine.mythic.bukkit.utils.logging.Log;
import io.lumine.mythic.bukkit.utils.plugin.ReloadableModule;
import io.lumine.mythic.core.logging.MythicLogger;
import io.lumine.mythicenchants.MythicEnchants;
import io.lumine.mythicenchants.config.Scope;
import io.lumine.mythicenchants.enchants.custom.conditions.EnchantLevelCondition;
import io.lumine.mythicenchants.enchants.custom.conditions.EnchantSlotCondition;
import io.lumine.mythicenchants.enchants.custom.mechanics.EnchantItemMechanic;
import io.lumine.mythicenchants.enchants.properties.rarity.EnchantRarity;
import io.lumine.mythicenchants.enchants.stations.AnvilHandler;
import io.lumine.mythicenchants.enchants.stations.EnchantmentTableHandler;
import io.lumine.mythicenchants.enchants.stations.GrindstoneHandler;
import io.lumine.mythicenchants.profiles.EnchantsProfile;
import io.lumine.mythicenchants.util.LoreParser;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class EnchantManager extends ReloadableModule<MythicEnchants> {
	/**
	 * Every node under the rarities scope becomes one EnchantRarity.
	 */
	private static final NodeListProp RARITIES = Property.NodeList(Scope.RARITIES, "");

	/**
	 * Keyed by each rarity's property node; a later node with the same key replaces the earlier
	 * one.
	 */
	protected Map<String, EnchantRarity> rarities = Maps.newConcurrentMap();
	protected Map<String, List<MythicEnchant>> enchantableTypes = Maps.newConcurrentMap();
	/**
	 * Keyed by upper-cased config name for custom enchants and upper-cased property node for
	 * hardcoded ones; the lookups in this class don't upper-case, so callers must pass the key in
	 * upper case.
	 */
	protected Map<String, MythicEnchant> enchantments = Maps.newConcurrentMap();
	/**
	 * Keys differ by path: upper-cased name on first registration, getName() on a refresh, and
	 * display name for hardcoded enchants.
	 */
	protected Map<String, MythicEnchant> enchantmentsDisplay = Maps.newConcurrentMap();
	/**
	 * Filled only by register; every item-reading path maps Bukkit enchantments back to
	 * MythicEnchant through it.
	 */
	protected Map<Enchantment, MythicEnchant> bukkitEnchantmentLookup = Maps.newConcurrentMap();
	private EnchantmentFactory enchantmentFactory;
	private AnvilHandler anvilHandler;
	private GrindstoneHandler grindstoneHandler;
	private EnchantmentTableHandler enchantmentTableHandler;

	public EnchantManager(MythicEnchants plugin) {
		super(plugin, false);
	}

	@Override
	public void load(MythicEnchants plugin) {
		Log.info("Loading rarities");
		loadRarities();
		// Subscribed before the factory reads the skill lines, so the mechanic/condition load
		// events of enchantitem, enchantlevel and enchantslot are answered.
		subscribeEnchantEvents();

		// The factory is created once and kept across loads; only its contents are rebuilt.
		if (this.enchantmentFactory == null) {
			enchantmentFactory = new EnchantmentFactory(plugin, this);
		}

		// Fills enchantments and enchantmentsDisplay, calling register for each new enchant.
		enchantmentFactory.reload();

		Log.info("Initialising Enchant Stations!");
		// The station handlers are rebuilt on every load, so any state they hold does not carry
		// over. They are bound to this module, so a reload closes the old ones and their listeners.
		this.anvilHandler = bind(new AnvilHandler(plugin, this));
		this.grindstoneHandler = bind(new GrindstoneHandler(plugin, this));
		Log.info("Initialising Enchantment Table!");
		this.enchantmentTableHandler = bind(new EnchantmentTableHandler(plugin, this));
		Log.info("Loading Enchant Manager");
	}

	@Override
	public void unload() {
		// Only the name-keyed maps and rarities are emptied, so the next load finds no names and
		// the factory builds every custom enchant afresh; bukkitEnchantmentLookup keeps its
		// entries.
		rarities.clear();
		enchantments.clear();
		enchantmentsDisplay.clear();
	}

	public Collection<String> getEnchantmentNames() {
		return this.enchantments.keySet();
	}

	public Optional<MythicEnchant> toMythicEnchantment(Enchantment enchantment) {
		return Optional.ofNullable(this.bukkitEnchantmentLookup.get(enchantment));
	}

	public boolean isRegistered(String enchantmentName) {
		return enchantments.containsKey(enchantmentName);
	}

	/**
	 * Returns a new map, empty for null, air or meta-less items. Enchanted books hold their
	 * enchants as stored enchants, so storage meta is read instead. Bukkit enchants without a
	 * Mythic mapping are dropped; e.g. Sharpness 5 plus a custom enchant at 2 gives a one-entry
	 * map, custom → 2.
	 */
	public Map<MythicEnchant, Integer> getMythicEnchants(ItemStack item) {
		Map<MythicEnchant, Integer> map = new HashMap<>();
		if (item == null || item.getType() == Material.AIR || !item.hasItemMeta())
			return map;
		if (item.getItemMeta() instanceof EnchantmentStorageMeta) {
			EnchantmentStorageMeta meta = (EnchantmentStorageMeta) item.getItemMeta();
			meta.getStoredEnchants().forEach((enchant, level) -> {
				toMythicEnchantment(enchant).ifPresent(mythicEnchant -> {
					map.put(mythicEnchant, level);
				});
			});
		} else {
			item.getItemMeta().getEnchants().forEach((enchant, level) -> {
				toMythicEnchantment(enchant).ifPresent(mythicEnchant -> {
					map.put(mythicEnchant, level);
				});
			});
		}
		return map;
	}

	/**
	 * Applies an enchantment to an item stack.
	 *
	 * @param item        The item
	 * @param strEnchant  The name/ID of the enchantment.
	 * @param targetLevel The desired level
	 * @return true if a registered or bukkit enchantment with that name was applied
	 */
	public boolean applyEnchantment(ItemStack item, String strEnchant, int targetLevel) {
		// The name must match the registry key exactly; only the Bukkit fallback upper-cases it.
		if (isRegistered(strEnchant)) {
			applyToItem(item, enchantments.get(strEnchant), targetLevel);
			return true;
		} else {
			// Fallback to trying with a bukkit enchant
			Enchantment ench;
			if ((ench = Enchantment.getByName(strEnchant.toUpperCase())) != null) {
				item.addUnsafeEnchantment(ench, targetLevel);
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the built item; the caller should use it rather than rely on the argument.
	 */
	public ItemStack applyToItem(ItemStack item, MythicEnchant enchant, int level) {
		ItemFactory factory = ItemFactory.of(item);
		// A plain book can't show enchants, so it becomes an enchanted book.
		if (item.getType() == Material.BOOK) {
			factory.type(Material.ENCHANTED_BOOK);
		}
		// The current level is read so its lore line can be removed first; going from II to III
		// removes the "II" line before the "III" line is prepended, leaving one line, not two.
		int lvl = getMythicEnchants(item).getOrDefault(enchant, 0);
		if (lvl > 0) {
			enchant.removeLore(item, lvl);
		}

		// Items hiding their enchants get no lore line, only the enchant itself.
		if (!item.getItemMeta().hasItemFlag(ItemFlag.HIDE_ENCHANTS)) {
			factory.prependLore(LoreParser.formatEnchantment(enchant, level));
			MythicLogger.debug(MythicLogger.DebugLevel.INFO, "Enchanting item with " + enchant.getName() + " at level " + level + " with lore " + LoreParser.formatEnchantment(enchant, level));
		}

		factory.enchant(enchant.getBukkitEnchantment(), level);
		return factory.build();
	}

	/**
	 * Unknown names give false; known ones are removed through their Bukkit enchantment.
	 */
	public boolean removeEnchantment(ItemStack item, String strEnchant) {
		MythicEnchant enchantmentToRemove = this.enchantments.get(strEnchant);

		if (enchantmentToRemove == null) {
			return false;
		} else {
			return removeEnchantment(item, enchantmentToRemove.getBukkitEnchantment());
		}
	}
	private boolean removeEnchantment(ItemStack item, Enchantment enchant) {
		// If no mapping exists, for example after a failed register left the Bukkit enchantment
		// unset, the plain path runs, and it returns false for a null enchantment.
		Optional<MythicEnchant> maybeMythicEnchant = this.toMythicEnchantment(enchant);
		if (maybeMythicEnchant.isPresent()) {
			return removeMythicEnchantment(item, maybeMythicEnchant.get());
		} else {
			return removeNonMythicEnchantment(item, enchant);
		}
	}

	/**
	 * The level is used only to find the lore line; passing 0 returns before the meta is touched,
	 * so the caller must pass the level the item actually has.
	 */
	public void removeEnchantment(ItemStack item, MythicEnchant mythicEnchant, int level) {
		MythicLogger.debug(MythicLogger.DebugLevel.INFO, "Removing " + mythicEnchant.getName() + " at level " + level);
		if (level == 0) {
			MythicLogger.debug(MythicLogger.DebugLevel.INFO, "Level is 0");
			return;
		}
		ItemMeta meta = item.getItemMeta();
		if (meta instanceof EnchantmentStorageMeta) {
			EnchantmentStorageMeta storageMeta = (EnchantmentStorageMeta) meta;
			storageMeta.removeStoredEnchant(mythicEnchant.getBukkitEnchantment());
		} else {
			meta.removeEnchant(mythicEnchant.getBukkitEnchantment());
		}
		// getItemMeta hands back a copy, so the meta is written back before the lore is edited; in
		// the reverse order this stale copy would overwrite the lore change.
		item.setItemMeta(meta);
		mythicEnchant.removeLore(item, level);
	}

	/**
	 * Registers with the server first, then looks the enchantment up by key and, failing that, by
	 * name. If both lookups miss, a stack trace is printed and the enchant gets neither a lookup
	 * entry nor a Bukkit enchantment, while the factory still stores it in the name maps.
	 */
	public void register(MythicEnchant enchantToRegister) {
		getPlugin().getVolatileCodeHandler().registerEnchantment(enchantToRegister);
		NamespacedKey key = enchantToRegister.getKey();
		Enchantment bukkitEnchantment = Enchantment.getByKey(key);
		if (bukkitEnchantment == null) {
			// Fall back to looking the enchantment up by name.
			bukkitEnchantment = Enchantment.getByName(enchantToRegister.getName());
			if (bukkitEnchantment == null) {
				try {
					throw new IllegalStateException("danger danger enchant failed to register");
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				return;
			}
		}
		bukkitEnchantmentLookup.put(bukkitEnchantment, enchantToRegister);
		enchantToRegister.setBukkitEnchantment(bukkitEnchantment);
	}

	/**
	 * Returns false for an item with no meta, such as an empty hand. Otherwise it returns true,
	 * even if the item did not carry the enchant. The level is read before removal so the
	 * matching lore line can be found.
	 */
	private boolean removeMythicEnchantment(ItemStack item, MythicEnchant mythicEnchant) {
		int level;
		ItemMeta meta = item.getItemMeta();
		if (meta == null) return false;
		if (meta instanceof EnchantmentStorageMeta) {
			EnchantmentStorageMeta storageMeta = (EnchantmentStorageMeta) meta;
			level = storageMeta.getStoredEnchantLevel(mythicEnchant.getBukkitEnchantment());
			storageMeta.removeStoredEnchant(mythicEnchant.getBukkitEnchantment());
		} else {
			level = meta.getEnchantLevel(mythicEnchant.getBukkitEnchantment());
			meta.removeEnchant(mythicEnchant.getBukkitEnchantment());
		}

		item.setItemMeta(meta);
		// A level of 0 means the item didn't carry the enchant, so there is no lore line to
		// remove.
		if (level > 0) {
			mythicEnchant.removeLore(item, level);
		}
		return true;
	}
	/**
	 * Returns true for any non-null enchantment, even one the item lacks, and touches no lore.
	 */
	private boolean removeNonMythicEnchantment(ItemStack item, Enchantment enchant) {
		if (enchant != null) {
			ItemMeta meta = item.getItemMeta();
			if (meta instanceof EnchantmentStorageMeta) {
				EnchantmentStorageMeta storageMeta = (EnchantmentStorageMeta) meta;
				storageMeta.removeStoredEnchant(enchant);
			} else {
				meta.removeEnchant(enchant);
			}
			item.setItemMeta(meta);
			return true;
		}
		return false;
	}

	private void loadRarities() {
		// Runs before the factory in load, so rarities are filled before any enchantment is built.
		for (String node : RARITIES.get()) {
			EnchantRarity rarity = new EnchantRarity(node);
			MythicLogger.log("Loaded {0} rarity", rarity.getDisplay());
			this.rarities.put(rarity.getPropertyNode(), rarity);
		}
	}

	/**
	 * Subscriptions are bound to this module and made on every load, so each load has one live
	 * set.
	 */
	private void subscribeEnchantEvents() {
		// Only enchantments with a Mythic mapping are handled; plain Bukkit enchantments are
		// ignored here.
		Events.subscribe(MythicApplyEnchantEvent.class)
				.handler(event ->
						toMythicEnchantment(event.getEnchantment())
								.ifPresent(
										mythicEnchant -> applyToItem(event.getItem(), mythicEnchant, event.getLevel())))
				.bindWith(this);

		// After the factory reloads, each known profile re-parses its equipment against the
		// refreshed enchantments.
		Events.subscribe(MythicReloadedEvent.class).handler(event -> {
			this.enchantmentFactory.reload();
			getPlugin().getProfileManager().getKnownProfiles().forEach(EnchantsProfile::parseEquipment);
		}).bindWith(this);

		Events.subscribe(MythicMechanicLoadEvent.class).handler(event -> {
			// Mechanic and condition names are matched case-insensitively via toUpperCase.
			switch (event.getMechanicName().toUpperCase()) {
				case "ENCHANTITEM":
					event.register(new EnchantItemMechanic(event.getConfig()));
			}
		}).bindWith(this);
		Events.subscribe(MythicConditionLoadEvent.class).handler(event -> {
			switch (event.getConditionName().toUpperCase()) {
				case "ENCHANTLEVEL":
					event.register(new EnchantLevelCondition(event.getConfig(), event.getArgument()));
					break;
				// ENCHANTSLOT and ENCHANTMENTSLOT are two names for the same condition.
				case "ENCHANTSLOT":
				case "ENCHANTMENTSLOT":
					event.register(new EnchantSlotCondition(event.getConfig(), event.getArgument()));
			}
		}).bindWith(this);
	}

	/**
	 * The returned maps are the live fields; EnchantmentFactory writes into them through these
	 * getters.
	 */
	public Map<String, EnchantRarity> getRarities() {
		return this.rarities;
	}

	public Map<String, List<MythicEnchant>> getEnchantableTypes() {
		return this.enchantableTypes;
	}

	public Map<String, MythicEnchant> getEnchantments() {
		return this.enchantments;
	}

	public Map<String, MythicEnchant> getEnchantmentsDisplay() {
		return this.enchantmentsDisplay;
	}

	public Map<Enchantment, MythicEnchant> getBukkitEnchantmentLookup() {
		return this.bukkitEnchantmentLookup;
	}

	public EnchantmentFactory getEnchantmentFactory() {
		return this.enchantmentFactory;
	}

	public AnvilHandler getAnvilHandler() {
		return this.anvilHandler;
	}

	public GrindstoneHandler getGrindstoneHandler() {
		return this.grindstoneHandler;
	}

	public EnchantmentTableHandler getEnchantmentTableHandler() {
		return this.enchantmentTableHandler;
	}
}
