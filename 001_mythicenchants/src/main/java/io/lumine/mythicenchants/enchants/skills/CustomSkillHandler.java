package io.lumine.mythicenchants.enchants.skills;

import io.lumine.mythic.api.adapters.AbstractEntity;
import io.lumine.mythic.api.adapters.AbstractLocation;
import io.lumine.mythic.api.skills.SkillMetadata;
import io.lumine.mythic.api.skills.SkillTrigger;
import io.lumine.mythic.bukkit.BukkitAdapter;
import io.lumine.mythic.bukkit.adapters.BukkitTriggerMetadata;
import io.lumine.mythic.bukkit.events.MythicTriggerEvent;
import io.lumine.mythic.bukkit.utils.Events;
import io.lumine.mythic.bukkit.utils.Schedulers;
import io.lumine.mythic.bukkit.utils.events.extra.ArmorEquipEvent;
import io.lumine.mythic.bukkit.utils.events.extra.ArmorType;
import io.lumine.mythic.bukkit.utils.logging.Log;
import io.lumine.mythic.bukkit.utils.plugin.ReloadableModule;
import io.lumine.mythic.bukkit.utils.version.MinecraftVersions;
import io.lumine.mythic.bukkit.utils.version.ServerVersion;
import io.lumine.mythic.core.logging.MythicLogger;
import io.lumine.mythic.core.skills.SkillTriggers;
import io.lumine.mythicenchants.MythicEnchants;
import io.lumine.mythicenchants.constants.ItemType;
import io.lumine.mythicenchants.enchants.MythicEnchant;
import io.lumine.mythicenchants.enchants.custom.CustomEnchantment;
import io.lumine.mythicenchants.enchants.properties.EnchantSlot;
import io.lumine.mythicenchants.enchants.skills.triggers.EnchantedItemTriggers;
import io.lumine.mythicenchants.profiles.EnchantsProfile;
import io.lumine.mythicenchants.profiles.EnchantsProfileManager;

import java.util.Map;
import java.util.function.Consumer;

import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryInteractEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemBreakEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.projectiles.ProjectileSource;

/**
 * Routes Bukkit and Mythic events to the affected player's enchants profile as skill triggers.
 * Every subscription is bound to this module.
 */
public class CustomSkillHandler extends ReloadableModule<MythicEnchants> {
	
	private EnchantsProfileManager profileManager;
	
	
	public CustomSkillHandler(MythicEnchants plugin) {
		super(plugin, false);
		
		Log.info("Loading Custom Skill Handler");
		// Listeners are registered as soon as the module is built. load must assign profileManager
		// before subscribing, because several handlers read that field when events fire.
		load(plugin);
	}

	@Override
	public void load(MythicEnchants plugin) {
		profileManager = plugin.getProfileManager();
		initSkillTriggerListeners();
	}
	
	// Initialize Skill Trigger Listeners
	private void initSkillTriggerListeners() {
		// Most trigger listeners run at HIGH or HIGHEST. They therefore see cancellations made at
		// lower priorities, and a true result from runSkills cancels the event in turn.
		Events.subscribe(MythicTriggerEvent.class, EventPriority.HIGHEST).handler(this::onTrigger).bindWith(this);
		Events.subscribe(PlayerJoinEvent.class).handler(this::onTriggerJoin).bindWith(this);
		// On respawn, SPAWN and RESPAWN skills run first, then armor is refreshed through the
		// delayed path.
		Events.subscribe(PlayerRespawnEvent.class).handler(event -> {
			onTriggerRespawn(event);
			profileManager.updatePlayerArmorDelayed(event.getPlayer());
		}).bindWith(this);
		Events.subscribe(PlayerDeathEvent.class, EventPriority.HIGH).handler(this::onTriggerDeath).bindWith(this);
		Events.subscribe(EntityDamageEvent.class, EventPriority.HIGHEST).handler(this::onTriggerDamaged).bindWith(this);
		Events.subscribe(PlayerInteractEvent.class, EventPriority.HIGHEST).handler(event -> {
			onTriggerInteract(event);
			
			// Holding armor while interacting may equip it, so armor is refreshed through the
			// delayed update.
			if (ItemType.ARMOR.getTypeMaterials().contains(
					event.getPlayer().getItemInHand().getType())) {
				profileManager.updatePlayerArmorDelayed(event.getPlayer());
			}
			// PHYSICAL actions, such as stepping on a plate, refresh the held weapon immediately.
			if (event.getAction() == Action.PHYSICAL) {
				profileManager.updatePlayerWeapon(event.getPlayer());
			}
		}).bindWith(this);
		Events.subscribe(PlayerInteractAtEntityEvent.class, EventPriority.HIGHEST).handler(this::onTriggerInteractEntity).bindWith(this);
		Events.subscribe(PlayerToggleSneakEvent.class).handler(this::onTriggerSneak).bindWith(this);
		Events.subscribe(EntityShootBowEvent.class, EventPriority.HIGHEST).handler(this::onTriggerBowShoot).bindWith(this);
		Events.subscribe(PlayerFishEvent.class, EventPriority.HIGHEST).handler(this::onTriggerFish).bindWith(this);
		Events.subscribe(EntityDeathEvent.class, EventPriority.HIGH).handler(this::onTriggerKill).bindWith(this);
		Events.subscribe(BlockPlaceEvent.class, EventPriority.HIGH).handler(this::onTriggerBlockPlace).bindWith(this);
		Events.subscribe(BlockBreakEvent.class, EventPriority.HIGH).handler(this::onTriggerBlockBreak).bindWith(this);

		// Custom event from Bukkit Utils for listening to Armor Equip/Dispense/Unequip methods
		Events.subscribe(ArmorEquipEvent.class, EventPriority.MONITOR).handler(this::onArmorEquip).bindWith(this);


		// Two separate listeners handle PlayerDropItemEvent. This one re-parses weapons right
		// away, and the one below clears the weapon through the delayed path. Both run for every
		// drop.
		Events.subscribe(PlayerDropItemEvent.class).handler(TRIGGER_DROP_ITEM).bindWith(this);
		Events.subscribe(PlayerItemBreakEvent.class, EventPriority.HIGH).handler(event -> {
			profileManager.updatePlayerArmorDelayed(event.getPlayer());
		}).bindWith(this);
		Events.subscribe(PlayerSwapHandItemsEvent.class, EventPriority.HIGH).handler(event -> {
			profileManager.updatePlayerArmorDelayed(event.getPlayer());

		}).bindWith(this);

		Events.subscribe(PlayerItemHeldEvent.class).handler(event -> {
			profileManager.updatePlayerWeaponDelayed(event.getPlayer());
		}).bindWith(this);

		Events.subscribe(PlayerDropItemEvent.class).handler(event -> {
			profileManager.clearPlayerWeaponDelayed(event.getPlayer());
		}).bindWith(this);

		Events.subscribe(EntityPickupItemEvent.class).handler(event -> {
			// update weapon whenever they pickup when they have air in hand
			if (event.getEntity() instanceof Player player && (player.getInventory().getItemInHand() == null
					|| player.getInventory().getItemInHand().getType() == Material.AIR)) {
				profileManager.updatePlayerWeaponDelayed(player);
			}
		}).bindWith(this);

		// Updating the armor of a player when they are viewing/modifying their inventory
		subscribeInventoryEvents();

	}
	
	@Override
	public void unload() {
		
	}
	
	private EnchantsProfile getProfile(Player player) {
		return getPlugin().getProfileManager().getProfile(player);
	}

	/**
	 * The profile may still be loading at join. awaitProfile finishes later, and the callback runs
	 * on the main thread. Equipment is parsed before any skill runs, so skills on worn items are
	 * known. SPAWN fires before JOIN. If no profile turns up, nothing runs.
	 */
	private void onTriggerJoin(PlayerJoinEvent playerJoinEvent) {
		getPlugin().getProfileManager()
			.awaitProfile(playerJoinEvent.getPlayer()).thenAcceptSync(maybeProfile -> {
				maybeProfile.ifPresent((profile) -> {
					profile.parseEquipment();
					profile.runSkills(SkillTriggers.SPAWN, BukkitAdapter.adapt(playerJoinEvent.getPlayer()));
					profile.runSkills(SkillTriggers.JOIN, BukkitAdapter.adapt(playerJoinEvent.getPlayer()));
				});
		});
	}

	/**
	 * SPAWN always fires before RESPAWN.
	 */
	private void onTriggerRespawn(PlayerRespawnEvent event) {
		EnchantsProfile profile = getProfile(event.getPlayer());
		profile.runSkills(SkillTriggers.SPAWN, BukkitAdapter.adapt(event.getPlayer()));
		profile.runSkills(SkillTriggers.RESPAWN, BukkitAdapter.adapt(event.getPlayer()));
	}
	
	/**
	 * When getKiller() is null, the killer falls back to the damager of the last damage cause, but
	 * only if that cause was an uncancelled entity-damage event. A projectile is replaced by its
	 * shooter only when the shooter is a LivingEntity. KILLPLAYER fires only for player killers.
	 * DEATH always fires for the victim, even when no killer was found.
	 */
	private void onTriggerDeath(PlayerDeathEvent event) {
		Player killed = event.getEntity();
		Entity killer = killed.getKiller();
		
		if (killer == null) {
			EntityDamageEvent entityDamageEvent = event.getEntity().getLastDamageCause();
			if (entityDamageEvent != null && !entityDamageEvent.isCancelled() && entityDamageEvent instanceof EntityDamageByEntityEvent byEntityEvent)
				killer = byEntityEvent.getDamager();
		}
		
		if (killer instanceof Projectile proj) {
			ProjectileSource shooter = proj.getShooter();
			if (shooter instanceof LivingEntity)
				killer = (Entity) shooter;
		}
		if (killer instanceof Player playerKiller) {
			EnchantsProfile killerProfile = getProfile(playerKiller);
			killerProfile.runSkills(SkillTriggers.KILLPLAYER, BukkitAdapter.adapt(killed));
		}
		EnchantsProfile killedProfile = getProfile(killed);
		killedProfile.runSkills(SkillTriggers.DEATH, BukkitAdapter.adapt(killer));
	}
	
	/**
	 * Every Mythic trigger that reaches this priority uncancelled is passed to the caster's
	 * profile with its original metadata. Triggers of casters that are no player, such as mobs,
	 * are skipped.
	 */
	private void onTrigger(MythicTriggerEvent event) {
		if (event.isCancelled()) return;
		
		SkillMetadata meta = event.getSkillMetadata();
		
		AbstractEntity player = meta.getCaster().getEntity();
		if (!(player.getBukkitEntity() instanceof Player)) return;
		
		EnchantsProfile profile = getPlugin().getProfileManager().getProfile(
				((Player) player.getBukkitEntity()));
		profile.runSkills(event.getParent(), event.getSkillMetadata());
	}
	
	/**
	 * Only damage with no entity source fires DAMAGED. Entity-caused damage returns before any
	 * skill runs. The trigger metadata is filled from the event, and a true result cancels the
	 * damage.
	 */
	private void onTriggerDamaged(EntityDamageEvent event) {
		if (event.getEntity() instanceof Player) {
			Player player = ((Player) event.getEntity());
			EnchantsProfile caster = getProfile(player);
			if (event instanceof EntityDamageByEntityEvent) return;
			
			boolean cancel = caster.runSkills(SkillTriggers.DAMAGED, BukkitAdapter.adapt(player.getLocation()), BukkitAdapter.adapt(player), (meta) -> {
				BukkitTriggerMetadata.apply(meta, event);
			});
			if (cancel) event.setCancelled(true);
		}
	}
	
	/**
	 * Spectators never fire skills. Left clicks fire SWING. A right click fires USE only when the
	 * main hand holds a non-air item and the event is for the main hand. Otherwise it fires
	 * RIGHTCLICK, for example an off-hand event or an empty main hand. PHYSICAL and other actions
	 * fire nothing here.
	 */
	private void onTriggerInteract(PlayerInteractEvent event){
		Player player = event.getPlayer();
		if (player.getGameMode() == GameMode.SPECTATOR) return;
		
		EnchantsProfile caster = getProfile(event.getPlayer());
		boolean cancel;
		
		switch (event.getAction()) {
		
		case LEFT_CLICK_AIR:
		case LEFT_CLICK_BLOCK:
			cancel = caster.runSkills(SkillTriggers.SWING, caster.getEntity());
			if (cancel) event.setCancelled(true);
			break;
			
		case RIGHT_CLICK_AIR:
		case RIGHT_CLICK_BLOCK:
			if (player.getInventory().getItemInMainHand() != null &&
				player.getInventory().getItemInMainHand().getType() != Material.AIR &&
				event.getHand() == EquipmentSlot.HAND) {
				cancel = caster.runSkills(SkillTriggers.USE, caster.getEntity());
				if (cancel) event.setCancelled(true);
				// Returning here means one right click never fires both USE and RIGHTCLICK.
				return;
			}
			try {
				cancel = caster.runSkills(SkillTriggers.RIGHTCLICK, caster.getEntity());
				if (cancel) event.setCancelled(true);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			
			break;
			
		default:
			break;
		
		}
		
	}
	
	private void onTriggerInteractEntity(PlayerInteractAtEntityEvent event) {
		Player player = event.getPlayer();
		if (player.getGameMode() == GameMode.SPECTATOR) return;
		
		EnchantsProfile caster = getProfile(player);
		boolean cancel = caster.runSkills(SkillTriggers.INTERACT, BukkitAdapter.adapt(event.getRightClicked()));
		if (cancel) event.setCancelled(true);
		
	}
	
	/**
	 * isSneaking() still holds the state from before the toggle. A player who is not sneaking yet
	 * is about to crouch, so that case fires CROUCH and the other fires UNCROUCH.
	 */
	private void onTriggerSneak(PlayerToggleSneakEvent event) {
		if (!event.getPlayer().isSneaking())			
			getProfile(event.getPlayer()).runSkills(SkillTriggers.CROUCH, BukkitAdapter.adapt(event.getPlayer()));
		else 
			getProfile(event.getPlayer()).runSkills(SkillTriggers.UNCROUCH, BukkitAdapter.adapt(event.getPlayer()));
	}
	
	/**
	 * Only players fire SHOOT. The bow force is exposed to skills both as the "bow-tension"
	 * variable and as the skill power.
	 */
	private void onTriggerBowShoot(EntityShootBowEvent event) {
		if (!(event.getEntity() instanceof Player)) return;
		
		Player player = ((Player) event.getEntity());
		EnchantsProfile caster = getProfile(player);
		
		boolean cancel = caster.runSkills(SkillTriggers.SHOOT, BukkitAdapter.adapt(player.getLocation()), BukkitAdapter.adapt(player), (meta) -> {
			meta.getVariables().putFloat("bow-tension", event.getForce());
			meta.setPower(event.getForce());
		});
		if (cancel) event.setCancelled(true);
		
		
	}
	
	/**
	 * Servers on 1.12 or older skip fishing triggers. The origin is the hook, then the caught
	 * entity, then the player. The trigger entity is null when nothing was caught.
	 */
	private void onTriggerFish(PlayerFishEvent event) {
		if (ServerVersion.isBeforeOrEq(MinecraftVersions.v1_12)) return;
		
		Player player = event.getPlayer();
		EnchantsProfile caster = getProfile(player);
		
		AbstractEntity trigger;
		AbstractLocation origin;
		
		if (event.getCaught() != null) trigger = BukkitAdapter.adapt(event.getCaught());
		else trigger = null;
		
		if (event.getHook() != null) origin = BukkitAdapter.adapt(event.getHook().getLocation());
		else if (event.getCaught() != null) origin = BukkitAdapter.adapt(event.getCaught().getLocation());
		else origin = BukkitAdapter.adapt(player.getLocation());

		SkillTrigger cause;
		
		switch (event.getState()) {
		case FISHING:
			cause = SkillTriggers.FISH;
			break;
		case BITE:
			cause = SkillTriggers.FISH_BITE;
			break;
		case CAUGHT_ENTITY:
			cause = SkillTriggers.FISH_CATCH_ENTITY;
			break;
		case CAUGHT_FISH:
			cause = SkillTriggers.FISH_CATCH_FISH;
			break;
		case FAILED_ATTEMPT:
			cause = SkillTriggers.FISH_FAIL;
			break;
		case IN_GROUND:
			cause = SkillTriggers.FISH_GROUND;
			break;
		// REEL_IN and any state not listed here all map to FISH_REEL.
		case REEL_IN:
		default:
			cause = SkillTriggers.FISH_REEL;
			break;
		}
		
		boolean cancel = caster.runSkills(cause, origin, trigger);
		if (cancel) event.setCancelled(true);
		return;
	}
	
	/**
	 * Killer resolution is the same as for player deaths, except that any Entity shooter replaces
	 * the projectile. Only a resolved Player gets the KILL trigger.
	 */
	private void onTriggerKill(EntityDeathEvent event) {
		LivingEntity killed = event.getEntity();
		Entity killer = killed.getKiller();
		
		if (killer == null) {
			EntityDamageEvent entityDamageEvent = event.getEntity().getLastDamageCause();
			if (entityDamageEvent != null && !entityDamageEvent.isCancelled() && entityDamageEvent instanceof EntityDamageByEntityEvent byEntityEvent)
				killer = byEntityEvent.getDamager();
		}
		
		if (killer instanceof Projectile proj) {
			ProjectileSource shooter = proj.getShooter();
			if (shooter instanceof Entity)
				killer = (Entity) shooter;
		}
		if (killer instanceof Player playerKiller) {
			EnchantsProfile killerProfile = getProfile(playerKiller);
			killerProfile.runSkills(SkillTriggers.KILL, BukkitAdapter.adapt(killed));
		}
	}
	
	private void onTriggerBlockPlace(BlockPlaceEvent event) {
		Player player = event.getPlayer();
		EnchantsProfile caster = getProfile(player);
		AbstractLocation origin = BukkitAdapter.adapt(event.getBlock().getLocation());
		
		boolean cancel = caster.runSkills(SkillTriggers.BLOCK_PLACE, origin, caster.getEntity());
		if (cancel) event.setCancelled(true);
	}
	
	private void onTriggerBlockBreak(BlockBreakEvent event) {
		Player player = event.getPlayer();
		EnchantsProfile caster = getProfile(player);
		AbstractLocation origin = BukkitAdapter.adapt(event.getBlock().getLocation());
	
		boolean cancel = caster.runSkills(SkillTriggers.BLOCK_BREAK, origin, caster.getEntity());
		if (cancel) event.setCancelled(true);
	}

	/**
	 * Field initializers run right after super() returns, so this consumer is already set when the
	 * constructor calls load and the drop listener subscribes it.
	 */
	private Consumer<PlayerDropItemEvent> TRIGGER_DROP_ITEM = event -> {
		getProfile(event.getPlayer()).parseWeapons();
	};

	/**
	 * One event can yield both triggers, for example when one helmet replaces another. Unequip is
	 * handled before equip. Each one runs the profile's skills first, then the enchants found on
	 * the piece itself.
	 */
	private void onArmorEquip(ArmorEquipEvent event) {
		MythicLogger.debug(MythicLogger.DebugLevel.INFO,"Handling Armor Equip/Unequip for: {0}", event.getPlayer().getName() );
		SkillTrigger<?>[] trigger = determineArmorTrigger(event);
		if(trigger[0] != null){
			equipEventDebugMessage("Armor Un-Equip Trigger executed", event);
			handleArmorEquipEnchants(trigger[0], event);
			handleNonProfileEnchantedItems(EnchantedItemTriggers.getEquipmentTrigger(trigger[0]), event.getOldArmorPiece(), event);
		}
		if (trigger[1] != null) {
			equipEventDebugMessage("Armor Equip Trigger executed", event);
			handleArmorEquipEnchants(trigger[1], event);
			handleNonProfileEnchantedItems(EnchantedItemTriggers.getEquipmentTrigger(trigger[1]), event.getNewArmorPiece(), event);
		}
	}

	/**
	 * A debug message about the details of the armor equip event.
	 * @param eventExecutionMessage What should be the prefix of the debug message
	 * @param event The {@link ArmorEquipEvent} to be used to construct the debug message.
	 */
	private void equipEventDebugMessage(String eventExecutionMessage, ArmorEquipEvent event){
		// Either piece can be null, since determineArmorTrigger checks for that. In that case the
		// fallback logs the raw objects instead of their type names.
		try {
			MythicLogger.debug(MythicLogger.DebugLevel.INFO, "{0}: Old Armor Piece: {1} , New Armor Piece: {2}",
					eventExecutionMessage, event.getOldArmorPiece().getType().name(), event.getNewArmorPiece().getType().name());
		}catch (NullPointerException e){
			MythicLogger.debug(MythicLogger.DebugLevel.INFO, "{0} with null error: Old Armor Piece: {1} , New Armor Piece: {2}",
					eventExecutionMessage, event.getOldArmorPiece(), event.getNewArmorPiece());
		}
	}

	/**
	 * What was the armor trigger type detected from the {@link  ArmorEquipEvent}?
	 * @param event The event to detect the armor trigger type from
	 * @return An array of {@link SkillTrigger}s where: <br> skillTriggers[0] = either an armor unequip trigger or null <br>
	 * Skilltriggers[1] = either an armor equip trigger or null
	 */
	@SuppressWarnings("rawtypes")
	private SkillTrigger<?>[] determineArmorTrigger(ArmorEquipEvent event){
		// 0 = un-equip trigger, 1 = equip trigger, can be null
		SkillTrigger<?>[] skillTriggers = new SkillTrigger[2];
		if(event.getOldArmorPiece() != null && event.getOldArmorPiece().getType() != Material.AIR) {
			skillTriggers[0] = SkillTriggers.ARMOR_UNEQUIP;
			MythicLogger.debug(MythicLogger.DebugLevel.INFO,"Armor Un-Equip Trigger detected");
		}
		if(event.getNewArmorPiece() != null && event.getNewArmorPiece().getType() != Material.AIR) {
			skillTriggers[1] = SkillTriggers.ARMOR_EQUIP;
			MythicLogger.debug(MythicLogger.DebugLevel.INFO,"Armor Equip Trigger detected");
		}

		return skillTriggers;
	}


	/**
	 * Handles armor piece enchants that are on player profile.
	 * @param trigger The trigger.
	 * @param event The Armor Equip Event used to detect information from.
	 */
	private void handleArmorEquipEnchants(SkillTrigger<?> trigger, ArmorEquipEvent event) {
		EnchantsProfile profile = getProfile(event.getPlayer());
		AbstractEntity entity = BukkitAdapter.adapt(event.getPlayer());

		profile.runSkills(trigger, entity);
	}


	/**
	 * Handle any armor enchants that are supposed to run, but would not run while they are not in a players profile.
	 * Also helpful for unusual equip/unequip events.
	 *
	 * @param trigger The skill trigger to run the skills for.
	 * @param armor The armor piece that was equipped or unequipped.
	 * @param event The Armor Equip Event the armor piece comes from.
	 */
	private void handleNonProfileEnchantedItems(SkillTrigger<?> trigger, ItemStack armor, ArmorEquipEvent event) {

		// armor is never null or air here, because onArmorEquip calls this only after
		// determineArmorTrigger found a non-air piece.
		String armorName = PlainTextComponentSerializer.plainText().serialize(armor.displayName());
		MythicLogger.debug(MythicLogger.DebugLevel.INFO, "Handling Non-Profile Enchanted Item {0}", armorName);

		Map<MythicEnchant, Integer> enchants = plugin.getEnchantManager().getMythicEnchants(armor);
		MythicLogger.debug(MythicLogger.DebugLevel.INFO, "Number of enchants found on item {0}: {1}",
				armorName, enchants.size());


		MythicLogger.debug(MythicLogger.DebugLevel.INFO, "Enchants found on item {0}:", armorName);
		enchants.keySet().forEach(key -> {
			MythicLogger.debug(MythicLogger.DebugLevel.INFO, "- {0}", key.getName());
		});


		// If there are no enchants to run, then don't continue.
		if(enchants.isEmpty()){
			MythicLogger.debug(MythicLogger.DebugLevel.INFO, "No enchants found on item {0}", armor.displayName());
			return;
		}

		for(MythicEnchant ench: enchants.keySet()){
			MythicLogger.debug(MythicLogger.DebugLevel.TRIGGER, "Enchant {0} found on item {1}",
					ench.getName(), armorName);
			if(ench instanceof CustomEnchantment customEnchantment){

				// If there are not any skills with the given trigger, don't continue.
				if(!customEnchantment.hasMechanics(trigger)) {
					MythicLogger.debug(MythicLogger.DebugLevel.TRIGGER, "No skills found for trigger {0} on enchant {1} on item {2}",
							trigger.name(), customEnchantment.getName(), armorName);
					continue;
				}

				// Execute the skills of the enchant.
				MythicLogger.debug(MythicLogger.DebugLevel.TRIGGER, "Executing enchant {0} on item {1}", customEnchantment.getName(), armor.displayName());
				// The clone gives the async task its own copy, so later changes to the live stack
				// do not reach it. The level passed on is the one read from this item.
				runSkills(armor.clone(), trigger, event, customEnchantment, enchants.get(customEnchantment));

			}
		}
	}

	/**
	 * Create an applied enchant for the item and run its skills for the given trigger.
	 * @param armor The item to create an applied enchant for
	 * @param trigger The skill trigger to run for the applied enchant
	 * @param event The Armor Equip Event of the player who has equipped the enchanted item
	 * @param customEnchantment The custom enchantment that was created on the item
	 * @param level The level of the enchant that was put onto the enchanted item
	 */
	private void runSkills(ItemStack armor, SkillTrigger<?> trigger, ArmorEquipEvent event, CustomEnchantment customEnchantment, int level){
		// Before running skills, or creating a new applied enchantment, run this on an asynchronous process.
		Schedulers.async().run(() -> {

			EnchantsProfile profile = getProfile(event.getPlayer());
			MythicLogger.debug(MythicLogger.DebugLevel.INFO, "Profile: {0} obtained, attempting to create applied enchantment", profile.getPlayerData().getName());

			// Built without the profile, so it adds no stats: those follow only what is worn or held.
			AppliedEnchant appliedEnchantment =
					new AppliedEnchant(null, customEnchantment, level, EnchantSlot.getSlot(armor.getType().name()), armor.getType());

			AbstractLocation origin = BukkitAdapter.adapt(event.getPlayer().getLocation());
			appliedEnchantment.runSkills(profile.getPlayerData(), trigger,
					origin, profile.getEntity() );
		});
	}

	private void subscribeInventoryEvents(){

		// The clicker is cast to Player, so this relies on only players raising inventory events.
		Events.subscribe(InventoryInteractEvent.class, EventPriority.HIGH).handler(event -> {
			profileManager.updatePlayerArmorDelayed((Player) event.getWhoClicked());
		}).bindWith(this);

		// Closing an inventory refreshes armor immediately, not through the delayed path.
		Events.subscribe(InventoryCloseEvent.class, EventPriority.HIGH).handler(event -> {
			profileManager.updatePlayerArmor((Player) event.getPlayer());
		}).bindWith(this);

		// Only clicks in armor or hotbar slots, or shift-left clicks, can move armor, so other
		// clicks skip the refresh.
		Events.subscribe(InventoryClickEvent.class).handler(event -> {
			// Updating armor only if they are in a specific slot
			if (event.getSlotType() == InventoryType.SlotType.ARMOR || event.getSlotType() ==
					InventoryType.SlotType.QUICKBAR ||
					event.getClick() == ClickType.SHIFT_LEFT)
				profileManager.updatePlayerArmorDelayed((Player) event.getWhoClicked());
		}).bindWith(this);

		Events.subscribe(InventoryDragEvent.class).handler(event -> {
			MythicLogger.debug(MythicLogger.DebugLevel.EVENT, "Inventory Drag Event Triggered");
			// Only raw slots 5 to 8 inclusive of the player's own view (type CRAFTING), its armour
			// slots, are kept. For each one a DRAG
			// ArmorEquipEvent is built from the item already there and the item being dropped in,
			// then fired, so onArmorEquip handles it like any other equip. Nothing is fired when
			// no dragged slot falls in that range.
			int[] slotsToCheck = event.getRawSlots().stream().filter(rawSlot -> event.getView().getType() == InventoryType.CRAFTING && rawSlot <= 8 && rawSlot >= 5)
					.mapToInt(c -> c)
					.toArray();
			for(Integer slot : slotsToCheck) {
				MythicLogger.debug(MythicLogger.DebugLevel.EVENT, "Armor Equip Event created from drag event from slot {0}", slot);
				ArmorEquipEvent armorEquipEvent =
						new ArmorEquipEvent(((Player) event.getWhoClicked()), ArmorEquipEvent.EquipMethod.DRAG,
								ArmorType.matchType(event.getNewItems().get(slot)), event.getView().getItem(slot),
								event.getNewItems().get(slot));
				Bukkit.getPluginManager().callEvent(armorEquipEvent);
			}
		}).bindWith(this);
	}


}
