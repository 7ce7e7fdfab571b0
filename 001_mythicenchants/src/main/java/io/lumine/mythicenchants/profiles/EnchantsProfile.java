/*
 * Tracks the custom enchantments on one online player's armor, off-hand and main-hand items, and
 * runs those enchantments' skills. initialize binds the player and, once their PlayerData loads,
 * parseEquipment rebuilds the armor state and then calls parseWeapons. Each matching enchantment
 * becomes an AppliedEnchant, which acts both as a skill holder and as the source key for stat
 * values. Stat values are removed per slot before each re-parse and recalculated with
 * updateDirtyStats. runSkills and runTimerSkills dispatch to the held holders first, then to the
 * armor ones, and a per-EnchantType map records when each enchant last went on cooldown.
 */
package io.lumine.mythicenchants.profiles;

import com.google.common.collect.Lists;

import io.lumine.mythic.api.adapters.AbstractEntity;
import io.lumine.mythic.api.adapters.AbstractLocation;
import io.lumine.mythic.api.adapters.AbstractPlayer;
import io.lumine.mythic.api.skills.IParentSkill;
import io.lumine.mythic.api.skills.SkillMetadata;
import io.lumine.mythic.api.skills.SkillTrigger;
import io.lumine.mythic.bukkit.BukkitAdapter;
import io.lumine.mythic.bukkit.utils.Schedulers;
import io.lumine.mythic.bukkit.utils.storage.players.Profile;
import io.lumine.mythic.core.logging.MythicLogger;
import io.lumine.mythic.core.players.PlayerData;
import io.lumine.mythic.core.skills.stats.StatType;
import io.lumine.mythicenchants.enchants.MythicEnchant;
import io.lumine.mythicenchants.enchants.custom.CustomEnchantment;
import io.lumine.mythicenchants.enchants.properties.EnchantSlot;
import io.lumine.mythicenchants.enchants.properties.EnchantType;
import io.lumine.mythicenchants.enchants.skills.AppliedEnchant;
import io.lumine.mythicenchants.enchants.skills.SkillHolder;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class EnchantsProfile implements Profile {

    /**
     * Transient fields are runtime state rebuilt after loading; only uniqueId, name and timestamp
     * are left for serialization.
     */
    private transient EnchantsProfileManager manager;

    private UUID uniqueId;
    private String name;
    /**
     * Creation time in epoch milliseconds, taken when the object is constructed.
     */
    private long timestamp = System.currentTimeMillis();

    private transient Player player;
    /**
     * Stays null until the async lookup in initialize completes; isValid and parseEquipment depend
     * on it.
     */
    private transient PlayerData playerData;

    private transient Map<EnchantSlot, ItemStack> equipment = new EnumMap<>(EnchantSlot.class);
    /**
     * In the code shown, only the HAND entry is filled, by parseWeapons.
     */
    private transient Map<EnchantSlot, List<AppliedEnchant>> equippedEnchantments = new EnumMap<>(EnchantSlot.class);
    /**
     * Holds per slot only the enchants that add stats, so clearSlotEnchantStats can remove exactly
     * those values before the slot is re-parsed.
     */
    private transient Map<EnchantSlot, List<AppliedEnchant>> equippedStatEnchantments = new EnumMap<>(EnchantSlot.class);
    /**
     * Main-hand holders, rebuilt by parseWeapons and emptied by clearWeapon.
     */
    private final transient List<SkillHolder> heldEnchantSkills = Lists.newArrayList();
    /**
     * Armor and off-hand holders, rebuilt by parseEquipment.
     */
    private final transient List<SkillHolder> equippedSkills = Lists.newArrayList();
    /**
     * Both flags start true, so hasTimerSkills reports true until the first parse sets them from
     * the actual items.
     */
    private transient boolean hasArmorTimerSkills = true;
    private transient boolean hasHeldTimerSkills = true;
    /**
     * Maps each EnchantType to the epoch-millisecond time that setOnCooldown last recorded for it.
     */
    private transient ConcurrentHashMap<EnchantType, Long> cooldownMap = new ConcurrentHashMap<>();

    /**
     * Leaves uniqueId and name null; the other constructor sets them.
     */
    public EnchantsProfile() {

    }

    public EnchantsProfile(UUID id, String name) {
        this.uniqueId = id;
        this.name = name;
    }

    /**
     * Stores the manager and player, then waits for the core PlayerData. The callback runs on the
     * sync scheduler and parses equipment only if a profile was found; otherwise isValid stays
     * false and parseEquipment keeps returning early.
     */
    public void initialize(EnchantsProfileManager manager, Player player) {
        this.manager = manager;
        this.player = player;

        manager.getPlugin().core().getPlayerManager().awaitProfile(player).thenAcceptSync(maybeProfile -> {
            if(maybeProfile.isPresent()) {
                this.playerData = maybeProfile.get();
                this.parseEquipment();
            }
        });
    }

    public boolean isValid() {
        return this.playerData != null;
    }

    /**
     * Rebuilds armor and off-hand state from scratch, then the main hand, and recalculates stats
     * once at the end. A call made before PlayerData loads only logs and returns, which is why
     * initialize parses again in its callback.
     */
    public void parseEquipment() {

        if(!isValid()) {
            MythicLogger.debug(MythicLogger.DebugLevel.INFO, "CrucibleProfile not loaded yet for {0}", player.getName());
            return;
        }

        // Clearing first stops repeated parses from stacking duplicate holders; the slot parses
        // below set the armor timer flag again.
        equippedSkills.clear();
        hasArmorTimerSkills = false;

        this.player.getEquipment();

        MythicLogger.debug(MythicLogger.DebugLevel.EVENT,"Parsing equipment for {0}", player.getName());

        // Parse Skills
        parseArmorItemSkills(EnchantSlot.HEAD);
        parseArmorItemSkills(EnchantSlot.CHEST);
        parseArmorItemSkills(EnchantSlot.LEGS);
        parseArmorItemSkills(EnchantSlot.FEET);
        parseArmorItemSkills(EnchantSlot.OFFHAND);
        // Passing false skips the weapon's own stat update, so updateDirtyStats runs only once, on
        // the next line.
        parseWeapons(false);

        playerData.getStatRegistry().updateDirtyStats();
    }

    /**
     * Adds one AppliedEnchant for each enchantment on the slot's item that maps to a
     * CustomEnchantment allowed in this slot. An empty applicable-slot set means any slot: an
     * enchant limited to HEAD is skipped on a CHEST item, while one with no slots listed is kept.
     */
    private void parseArmorItemSkills(EnchantSlot slot) {
        MythicLogger.debug(MythicLogger.DebugLevel.EVENT,"Parsing Armor Slot {0} for {1}", slot.name(), player.getName());
        clearSlotEnchantStats(slot);
        Optional<ItemStack> maybeItem = slot.getItem(player);
        // The slot's old stats were already cleared above, so an emptied slot loses its bonuses.
        if(!maybeItem.isPresent()) return;
        ItemStack item = maybeItem.get();
        if(item == null) return;
        // Items without meta and enchanted books add nothing.
        if(item.hasItemMeta() && item.getType() != Material.ENCHANTED_BOOK) {
            for(Map.Entry<Enchantment, Integer> entry : item.getEnchantments().entrySet()) {
                Enchantment enchant = entry.getKey();
                Optional<MythicEnchant> maybeMythicEnchant = manager.getPlugin().getEnchantManager().toMythicEnchantment(enchant);
                if(maybeMythicEnchant.isPresent()) {
                    if(maybeMythicEnchant.get() instanceof CustomEnchantment) {
                        CustomEnchantment cEnchant = (CustomEnchantment) maybeMythicEnchant.get();
                        if(cEnchant.getApplicableSlots().isEmpty() || cEnchant.getApplicableSlots().contains(slot)) {
                            if(cEnchant.hasTimerSkills()) {
                                hasArmorTimerSkills = true;
                            }
                            AppliedEnchant appliedEnchant = new AppliedEnchant(this, cEnchant, entry.getValue(), slot, item.getType());
                            equippedSkills.add(appliedEnchant);
                            // Only enchants that grant stats are cached for later removal.
                            if (!appliedEnchant.getStats().isEmpty())
                                equippedStatEnchantments.computeIfAbsent(
                                        slot,
                                        s -> Lists.newArrayList()
                                ).add(appliedEnchant);
                        }
                    }
                }
            }
        }
    }

    /**
     * Takes the slot's cached stat enchants out of the cache and removes each stat they added,
     * using each AppliedEnchant as the source key. A slot with no cached entry logs a count of 0
     * and returns.
     */
    public void clearSlotEnchantStats(EnchantSlot slot) {
        // Pull slots relevant enchantments from cache
        List<AppliedEnchant> list = equippedStatEnchantments.remove(slot);
        MythicLogger.debug(MythicLogger.DebugLevel.EVENT, "Clearing Slot Enchant Stats for {0} of {1}",slot.name(), player.getName());
        MythicLogger.debug(MythicLogger.DebugLevel.EVENT, "Cleared {0} enchants",list == null ? "0" : list.size());
        if(list == null) return;

        // Iterate over enchants and remove their values
        for(AppliedEnchant enchant : list){
            for (StatType statType : enchant.getStats()) {
                playerData.getStatRegistry().removeValueSilently(statType, enchant);
            }
        }
    }

    /**
     * Drops all main-hand holders and their stat contributions without reading the current item.
     */
    public void clearWeapon() {
        equippedEnchantments.remove(EnchantSlot.HAND);
        heldEnchantSkills.clear();
        clearSlotEnchantStats(EnchantSlot.HAND);
    }

    /**
     * Re-parses the main hand and recalculates stats straight away.
     */
    public void parseWeapons() {
        parseWeapons(true);
    }
    /**
     * Rebuilds main-hand state like an armor slot, but each match is added both to
     * heldEnchantSkills and to the HAND list of equippedEnchantments. The update flag decides
     * whether updateDirtyStats runs here; parseEquipment passes false and runs it once itself.
     */
    public void parseWeapons(boolean update) {
        heldEnchantSkills.clear();
        equippedEnchantments.remove(EnchantSlot.HAND);
        hasHeldTimerSkills = false;
        clearSlotEnchantStats(EnchantSlot.HAND);
        ItemStack item = this.player.getInventory().getItemInMainHand();
        if(item.getType() != Material.ENCHANTED_BOOK) {
            for(Map.Entry<Enchantment, Integer> entry : item.getEnchantments().entrySet()) {
                Enchantment enchant = entry.getKey();
                Optional<MythicEnchant> maybeMythicEnchant = manager.getPlugin().getEnchantManager().toMythicEnchantment(enchant);
                if(maybeMythicEnchant.isPresent()) {
                    if(maybeMythicEnchant.get() instanceof CustomEnchantment) {
                        CustomEnchantment cEnchant = (CustomEnchantment) maybeMythicEnchant.get();
                        if(cEnchant.getApplicableSlots().isEmpty() || cEnchant.getApplicableSlots().contains(EnchantSlot.HAND)) {
                            if(cEnchant.hasTimerSkills()) {
                                hasHeldTimerSkills  = true;
                            }
                            AppliedEnchant appliedEnchant = new AppliedEnchant(this, cEnchant, entry.getValue(), EnchantSlot.HAND, item.getType());
                            heldEnchantSkills.add(appliedEnchant);
                            equippedEnchantments.computeIfAbsent(EnchantSlot.HAND, s -> Lists.newArrayList()).add(appliedEnchant);
                            if (!appliedEnchant.getStats().isEmpty())
                                equippedStatEnchantments.computeIfAbsent(
                                        EnchantSlot.HAND,
                                        s -> Lists.newArrayList()
                                ).add(appliedEnchant);
                        }
                    }
                }
            }
        }
        if(update) this.playerData.getStatRegistry().updateDirtyStats();
    }

    /**
     * Shorthand with no origin location and no metadata transformer.
     */
    public boolean runSkills(SkillTrigger cause, AbstractEntity trigger) {
        MythicLogger.debug(MythicLogger.DebugLevel.INFO,"Running skills for {0} with trigger {1}", player.getName(), cause.name());
        return this.runSkills(cause, null, trigger, null);
    }

    public boolean runSkills(SkillTrigger cause, AbstractLocation origin, AbstractEntity trigger) {
        return this.runSkills(cause, origin, trigger, null);
    }

    /**
     * Fires the trigger on each held holder, then each armor holder, and returns true if any of
     * them asked for cancellation. There is no short circuit: a true result from the first holder
     * still lets the rest run.
     */
    public boolean runSkills(SkillTrigger cause, AbstractLocation origin, AbstractEntity trigger, Consumer<SkillMetadata> transformer) {
        boolean cancel = false;
        for(SkillHolder holder : this.heldEnchantSkills) {
            if(holder.runSkills(playerData, cause, origin, trigger, transformer)) cancel = true;
        }
        for(SkillHolder holder : this.equippedSkills) {
            if(holder.runSkills(playerData, cause, origin, trigger, transformer)) cancel = true;
        }
        return cancel;
    }

    /**
     * Passes the parent skill and metadata to the same holders in the same order, with no cancel
     * result.
     */
    public void runSkills(IParentSkill parent, SkillMetadata data) {
        for(SkillHolder holder : this.heldEnchantSkills) holder.runSkills(parent, data);
        for(SkillHolder holder : this.equippedSkills) holder.runSkills(parent, data);
    }

    /**
     * True if either the armor parse or the main-hand parse found an enchant with timer skills.
     */
    public boolean hasTimerSkills() {
        return this.hasArmorTimerSkills || this.hasHeldTimerSkills;
    }

    /**
     * Does nothing for an offline caster. Otherwise it submits one async task for each holder that
     * has timer skills. Caster is used only for the online check; the holders run against this
     * profile's PlayerData.
     */
    public void runTimerSkills(AbstractPlayer caster, long timer) {

        if(!caster.isOnline()) {
            return;
        }
        this.heldEnchantSkills.forEach(holder -> {
            if(holder.hasTimerSkills()) Schedulers.async().run(() -> holder.runTimerSkills(playerData, timer));
        });

        this.equippedSkills.forEach(holder -> {
            if(holder.hasTimerSkills()) Schedulers.async().run(() -> holder.runTimerSkills(playerData, timer));
        });
    }

    /**
     * Must be true before isEnchantOnCooldown or getRemainingCooldown is called, since both unbox
     * the stored time and would throw for a missing key.
     */
    public boolean isEnchantInCooldownMap(EnchantType enchantType) {
        return cooldownMap.containsKey(enchantType);
    }

    /**
     * The duration is in seconds: 2.5 gives a window of 2500 ms. A check made 2000 ms after
     * setOnCooldown returns true, and the bound is inclusive, so a check at exactly 2500 ms also
     * returns true.
     */
    public boolean isEnchantOnCooldown(EnchantType enchantType, Double duration) {
        long durationInMillis = (long) (duration * 1000);
        return System.currentTimeMillis() - cooldownMap.get(enchantType) <= durationInMillis;
    }

    public void setOnCooldown(EnchantType enchantType) {
        this.cooldownMap.put(enchantType, System.currentTimeMillis());
    }

    /**
     * Returns the seconds left: with a duration of 2.5 and 1000 ms elapsed, 2.5 - 1.0 = 1.5. The
     * result turns negative once the cooldown has passed.
     */
    public Double getRemainingCooldown(EnchantType enchantType, Double duration) {
        return duration - (((double) System.currentTimeMillis() - this.getCooldownMap().get(enchantType)) / 1000);
    }

    /**
     * Adapts the player's current position on each call instead of caching it.
     */
    public AbstractLocation getLocation() {
        return BukkitAdapter.adapt(this.player.getLocation());
    }

    public AbstractEntity getEntity() {
        return BukkitAdapter.adapt(player);
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public String getName() {
        return name;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public Player getPlayer() {
        return player;
    }

    public PlayerData getPlayerData() {
        return playerData;
    }

    public Map<EnchantSlot, ItemStack> getEquipment() {
        return equipment;
    }

    public Map<EnchantSlot, List<AppliedEnchant>> getEquippedEnchantments() { return equippedEnchantments; }
    public Map<EnchantSlot, List<AppliedEnchant>> getEquippedStatEnchantments() {
        return equippedStatEnchantments;
    }

    /**
     * Returns the live map, so changes made by callers affect cooldown checks directly.
     */
    public ConcurrentHashMap<EnchantType, Long> getCooldownMap() {
        return cooldownMap;
    }

    /**
     * Replaces the whole map, so times recorded earlier no longer apply to this profile.
     */
    public void setCooldownMap(ConcurrentHashMap<EnchantType, Long> cooldownMap) {
        this.cooldownMap = cooldownMap;
    }
}
